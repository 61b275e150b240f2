/*
 * Describes a gift card: denomination, expiry, logo and colors, redemption details, terms and
 * analytics, all nullable, plus extra JSON values kept alongside them.
 */
package app.model

import offers.json.JsonValue

/**
 * Generated equals, hashCode and copy cover all eleven properties, unknownFields included, so two
 * cards that differ only in extra JSON are unequal.
 */
public data class GiftCard(
    public val analytics: GiftCardProductAnalytics?,
    public val denomination: Money?,
    public val expirationDate: CalendarDate?,
    public val interactableElementsColorScheme: ColorScheme?,
    public val logo: SyncObjectReference?,
    public val logoColorScheme: ColorScheme?,
    public val productName: String?,
    public val redemptionDetails: GiftCardRedemptionDetails?,
    public val termsLink: Link?,
    public val termsText: String?,
    public val unknownFields: Map<String, JsonValue>
) {
    /**
     * Replaces the default rendering with snake_case keys.
     */
    override fun toString(): String =
        "GiftCard(analytics=$analytics, denomination=$denomination, expiration_date=$expirationDate, " +
            "interactable_elements_color_scheme=$interactableElementsColorScheme, logo=$logo, " +
            "logo_color_scheme=$logoColorScheme, product_name=$productName, " +
            "redemption_details=$redemptionDetails, terms_link=$termsLink, terms_text=$termsText, " +
            "unknownFields=$unknownFields)"
}
