/*
 * Lazily builds q_2.a_2.a once over fifteen offer detail field names. The names are listed
 * alphabetically, like every keys list here. The value is computed on first read and then reused.
 */
package app.schema

import ei.q_2

val OfferDetailKeys by lazy {
    q_2.a_2.a(
        "advertisement_slogan_anonymous",
        "advertisement_slogan_registered",
        "analytics",
        "interactable_elements_color_scheme",
        "logo",
        "logo_color_scheme",
        "product_description",
        "product_name",
        "redemption_information",
        "redemption_possibilities",
        "regions",
        "special_placements",
        "terms_link",
        "terms_text",
        "variants"
    )
}
