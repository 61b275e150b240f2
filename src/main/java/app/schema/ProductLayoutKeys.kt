/*
 * Eleven keys; eight are shared with PageLayoutKeys, and products, show_issuer_logo and
 * show_sale_badge are added.
 */
package app.schema

import ei.q_2

val ProductLayoutKeys by lazy {
    q_2.a_2.a(
        "analytics",
        "color_scheme",
        "issuer",
        "location_notifications",
        "placements",
        "products",
        "show_issuer_logo",
        "show_sale_badge",
        "title",
        "validity",
        "visibility",
    )
}
