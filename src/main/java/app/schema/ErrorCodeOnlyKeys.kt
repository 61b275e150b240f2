/*
 * One key, "code"; each read after the first returns the cached result.
 */
package app.schema

import ei.q_2

val ErrorCodeOnlyKeys by lazy { q_2.a_2.a("code") }
