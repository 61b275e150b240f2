/*
 * Eleven sorted keys passed lazily to q_2.a_2.a; PageLayoutKeys shares eight of them.
 */
package app.schema

import ei.q_2

val BrataVexKeys by lazy {
    q_2.a_2.a(
        "analytics",
        "button",
        "color_scheme",
        "description",
        "image",
        "issuer",
        "location_notifications",
        "placements",
        "title",
        "validity",
        "visibility",
    )
}
