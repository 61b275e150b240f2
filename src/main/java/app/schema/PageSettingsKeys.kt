/*
 * Lazily computes q_2.a_2.a once over nine page settings field names, kept alphabetical.
 */
package app.schema

import ei.q_2

val PageSettingsKeys by lazy {
    q_2.a_2.a(
        "analytics",
        "color_scheme",
        "issuer",
        "location_notifications",
        "pages",
        "placements",
        "title",
        "validity",
        "visibility"
    )
}
