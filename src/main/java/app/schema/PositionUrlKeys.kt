/*
 * Keys position and url, in alphabetical order, passed once to q_2.a_2.a.
 */
package app.schema

import ei.q_2

val PositionUrlKeys by lazy {
    q_2.a_2.a(
        "position",
        "url",
    )
}
