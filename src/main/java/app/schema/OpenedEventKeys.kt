/*
 * One key, "opened"; OpenedKeys and OpenedStateKeys make the identical call.
 */
package app.schema

import ei.q_2

val OpenedEventKeys by lazy { q_2.a_2.a("opened") }
