/*
 * Lazily computes q_2.a_2.a once over the three color channel names, kept alphabetical.
 */
package app.schema

import ei.q_2

val ColorKeys by lazy {
    q_2.a_2.a(
        "blue",
        "green",
        "red"
    )
}
