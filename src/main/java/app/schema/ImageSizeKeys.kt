/*
 * Lazily computes q_2.a_2.a once, on first read, over three image size field names.
 */
package app.schema

import ei.q_2

val ImageSizeKeys by lazy {
    q_2.a_2.a(
        "height",
        "reference",
        "width"
    )
}
