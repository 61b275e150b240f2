/*
 * Holds a gift card product's slogans, color schemes, logo, redemption details, regions,
 * placements, terms and variants, every property nullable, plus any JSON fields not mapped to a
 * property. The data class supplies equals, hashCode and copy over all sixteen properties. Only
 * toString is replaced, so that it prints each mapped property under a snake_case key.
 */
package app.model

import offers.json.JsonValue

data class GiftCardProduct(
    val advertisementSloganAnonymous: LanguageLocalizedString?,
    val advertisementSloganRegistered: LanguageLocalizedString?,
    val analytics: GiftCardProductAnalytics?,
    val interactableElementsColorScheme: ColorScheme?,
    val logo: AchievementReference?,
    val logoColorScheme: ColorScheme?,
    val productDescription: LanguageLocalizedString?,
    val productName: String?,
    val redemptionInformation: String?,
    val redemptionPossibilities: List<GiftCardRedemptionPossibility>?,
    val regions: List<Region2>?,
    val specialPlacements: List<GiftCardProductSpecialPlacement>?,
    val termsLink: Link?,
    val termsText: String?,
    val variants: List<GiftCardProductVariant>?,
    val unknownFields: Map<String, JsonValue>?
) {
    /**
     * Keys follow constructor order and unknownFields keeps its camelCase name; a product whose
     * only non-null property is productName = "X" prints advertisement_slogan_anonymous=null
     * first, then product_name=X in ninth place, with every other property shown as null.
     */
    override fun toString() =
        "GiftCardProduct(advertisement_slogan_anonymous=$advertisementSloganAnonymous" +
            ", advertisement_slogan_registered=$advertisementSloganRegistered" +
            ", analytics=$analytics" +
            ", interactable_elements_color_scheme=$interactableElementsColorScheme" +
            ", logo=$logo" +
            ", logo_color_scheme=$logoColorScheme" +
            ", product_description=$productDescription" +
            ", product_name=$productName" +
            ", redemption_information=$redemptionInformation" +
            ", redemption_possibilities=$redemptionPossibilities" +
            ", regions=$regions" +
            ", special_placements=$specialPlacements" +
            ", terms_link=$termsLink" +
            ", terms_text=$termsText" +
            ", variants=$variants" +
            ", unknownFields=$unknownFields)"
}
