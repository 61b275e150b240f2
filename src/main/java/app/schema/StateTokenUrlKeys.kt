/*
 * Three keys: the StateTokenKeys pair followed by url, computed lazily.
 */
package app.schema

import ei.q_2

val StateTokenUrlKeys by lazy {
    q_2.a_2.a(
        "state",
        "token",
        "url",
    )
}
