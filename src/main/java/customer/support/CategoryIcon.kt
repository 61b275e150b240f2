package customer.support

import com.squareup.moshi.Json

/**
 * The icon shown for a support request category.
 */
enum class CategoryIcon {
    @Json(name = "account") ACCOUNT,
    @Json(name = "gift_card") GIFT_CARD,
    @Json(name = "loyalty_card") LOYALTY_CARD,
    @Json(name = "points_and_coupons") POINTS_AND_COUPONS,
    @Json(name = "privacy") PRIVACY,
    @Json(name = "other") OTHER,
}
