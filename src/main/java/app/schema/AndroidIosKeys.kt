/*
 * Two platform keys, android then ios, the same list as PlatformKeys.
 */
package app.schema

import ei.q_2

val AndroidIosKeys by lazy { q_2.a_2.a("android", "ios") }
