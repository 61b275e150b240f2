/*
 * Keys in alphabetical order, so max comes before min in the call.
 */
package app.schema

import ei.q_2

val MinMaxKeys by lazy { q_2.a_2.a("max", "min") }
