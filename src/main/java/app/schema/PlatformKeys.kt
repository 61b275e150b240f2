/*
 * Keys android and ios, identical to AndroidIosKeys, evaluated lazily.
 */
package app.schema

import ei.q_2

val PlatformKeys by lazy { q_2.a_2.a("android", "ios") }
