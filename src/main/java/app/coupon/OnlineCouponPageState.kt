/*
 * Immutable state for one online coupon page: image URL and ratio, texts, an optional button and
 * terms, code visibility, and click callbacks, where the copy callback may be null.
 */
package app.coupon

import app.asset.LocalizedText
import app.model.OnlineIxteRenButton

data class OnlineCouponPageState(
    val urlImage: String,
    val imageRatio: Double,
    val title: String,
    val text: String,
    val button: OnlineIxteRenButton?,
    val termsAndConditions: String?,
    val showCouponCode: Boolean,
    val validityText: String,
    val useButtonText: LocalizedText,
    val useButtonClicked: () -> Unit,
    val copyButtonClicked: (() -> Unit)?
)
