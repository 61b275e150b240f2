/*
 * Nine alphabetical layout keys: BrataVexKeys without button, description and image, with pages
 * added.
 */
package app.schema

import ei.q_2

val PageLayoutKeys by lazy {
    q_2.a_2.a(
        "analytics",
        "color_scheme",
        "issuer",
        "location_notifications",
        "pages",
        "placements",
        "title",
        "validity",
        "visibility",
    )
}
