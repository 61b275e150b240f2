/*
 * Another lazy one-key "code" call, matching CodeErrorKeys and StatusCodeKeys.
 */
package app.schema

import ei.q_2

val ResponseCodeKeys by lazy { q_2.a_2.a("code") }
