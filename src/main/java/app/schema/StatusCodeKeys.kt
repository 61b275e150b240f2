/*
 * A lazy "code"-only call with the same single argument as ResponseCodeKeys.
 */
package app.schema

import ei.q_2

val StatusCodeKeys by lazy { q_2.a_2.a("code") }
