/*
 * Twelve offer-detail keys in alphabetical order, from analytics to url, including both old_price
 * and price, given lazily to q_2.a_2.a.
 */
package app.schema

import ei.q_2

val OfferDetailKeys by lazy {
    q_2.a_2.a(
        "analytics",
        "badge",
        "brand",
        "browser_parameters",
        "color_scheme",
        "full_width_banner",
        "image",
        "old_price",
        "price",
        "show_issuer_logo",
        "title",
        "url",
    )
}
