/*
 * Single key "code"; six other values here lazily hold the identical one-name call.
 */
package app.schema

import ei.q_2

val CodeErrorKeys by lazy { q_2.a_2.a("code") }
