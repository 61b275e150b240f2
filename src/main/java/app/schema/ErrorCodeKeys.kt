/*
 * A lazy single-key "code" call, identical to CodeErrorKeys and others here.
 */
package app.schema

import ei.q_2

val ErrorCodeKeys by lazy { q_2.a_2.a("code") }
