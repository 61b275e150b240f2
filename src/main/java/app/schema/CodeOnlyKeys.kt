/*
 * Lazily passes only "code", the same call CodeErrorKeys makes separately.
 */
package app.schema

import ei.q_2

val CodeOnlyKeys by lazy { q_2.a_2.a("code") }
