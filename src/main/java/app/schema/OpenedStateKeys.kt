/*
 * A third lazy value built from just "opened", computed on first access.
 */
package app.schema

import ei.q_2

val OpenedStateKeys by lazy { q_2.a_2.a("opened") }
