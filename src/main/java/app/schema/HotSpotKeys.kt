package app.schema

import ei.q_2

/**
 * Keys analytics, hot_spots and image, passed lazily in alphabetical order.
 */
val HotSpotKeys by lazy {
    q_2.a_2.a(
        "analytics",
        "hot_spots",
        "image",
    )
}
