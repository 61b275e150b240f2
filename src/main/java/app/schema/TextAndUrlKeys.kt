/*
 * A third lazy value from the text and url pair, built once.
 */
package app.schema

import ei.q_2

val TextAndUrlKeys by lazy { q_2.a_2.a("text", "url") }
