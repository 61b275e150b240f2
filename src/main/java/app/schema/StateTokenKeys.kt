/*
 * Keys state and token; StateTokenUrlKeys repeats them and adds url.
 */
package app.schema

import ei.q_2

val StateTokenKeys by lazy {
    q_2.a_2.a(
        "state",
        "token",
    )
}
