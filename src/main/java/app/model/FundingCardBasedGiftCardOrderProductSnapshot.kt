/*
 * Holds a product snapshot for a funding-card-based gift card order: two color schemes, a logo
 * reference, a product name and any JSON fields the model does not name. Every field is non-null,
 * and equality, hashing and printing cover all five.
 */
package app.model

import offers.json.JsonValue

class FundingCardBasedGiftCardOrderProductSnapshot(
    val interactableElementsColorScheme: ColorScheme,
    val logo: SyncObjectReference,
    val logoColorScheme: ColorScheme,
    val productName: String,
    val unknownFields: Map<String, JsonValue>) {

    /**
     * This four-argument form is for callers with no extra JSON fields. It fills unknownFields
     * with an empty map, so the result equals a five-argument snapshot built with emptyMap().
     */
    constructor(
        interactableElementsColorScheme: ColorScheme,
        logo: SyncObjectReference,
        logoColorScheme: ColorScheme,
        productName: String
    ) : this(interactableElementsColorScheme, logo, logoColorScheme, productName, emptyMap()) {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is FundingCardBasedGiftCardOrderProductSnapshot)
            return false
        return interactableElementsColorScheme == other.interactableElementsColorScheme
                && logo == other.logo
                && logoColorScheme == other.logoColorScheme
                && productName == other.productName
                && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // Fields are mixed in the same order that equals compares them, each step multiplying by
        // 31; no null guards are needed because every field is non-null.
        var result = interactableElementsColorScheme.hashCode()
        result = 31 * result + logo.hashCode()
        result = 31 * result + logoColorScheme.hashCode()
        result = 31 * result + productName.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String {
        return "FundingCardBasedGiftCardOrderProductSnapshot(interactable_elements_color_scheme=$interactableElementsColorScheme, logo=$logo, logo_color_scheme=$logoColorScheme, product_name=$productName, unknownFields=$unknownFields)"
    }
}
