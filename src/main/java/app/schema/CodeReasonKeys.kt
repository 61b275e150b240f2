/*
 * Two keys, code then reason; the result is computed on first access only.
 */
package app.schema

import ei.q_2

val CodeReasonKeys by lazy { q_2.a_2.a("code", "reason") }
