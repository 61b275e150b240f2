package app.schema

import ei.q_2

/**
 * All four names also appear in BrataVexKeys, held here as a separate lazy value.
 */
val ButtonImageTitleKeys by lazy {
    q_2.a_2.a(
        "analytics",
        "button",
        "image",
        "title",
    )
}
