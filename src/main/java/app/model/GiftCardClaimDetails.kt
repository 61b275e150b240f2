package app.model

import offers.json.JsonValue

/**
 * Every property is nullable, including denomination and expiration date, so display code must
 * handle each one being absent.
 */
data class GiftCardClaimDetails(
    val analytics: GiftCardProductAnalytics?,
    /* Gift card denomination */
    val denomination: Money?,
    /* Expiration date */
    val expiration_date: CalendarDate?,
    /* Color scheme of interactable elements */
    val interactable_elements_color_scheme: ColorScheme?,
    /* Gift card logo */
    val logo: AchievementReference?,
    /* Color scheme of logo */
    val logo_color_scheme: ColorScheme?,
    /* Gift card product name */
    val product_name: String?,
    val unknownFields: Map<String, JsonValue>?
)
