/*
 * Lazily holds the "opened"-only call, the same one OpenedEventKeys makes.
 */
package app.schema

import ei.q_2

val OpenedKeys by lazy { q_2.a_2.a("opened") }
