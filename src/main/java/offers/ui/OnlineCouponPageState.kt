package offers.ui

import app.imagery.ArgedString
import app.model.OnlineIxteRenButton

/**
 * A data class used to represent the state of an offer page of type online coupon.
 */
data class OnlineCouponPageState(
    val urlImage: String,
    val imageRatio: Double,
    val title: String,
    val text: String,
    val button: OnlineIxteRenButton?,
    val termsAndConditions: String?,
    val showCouponCode: Boolean,
    val validityText: String,
    val useButtonText: ArgedString,
    val useButtonClicked: () -> Unit,
    val copyButtonClicked: (() -> Unit)?
)
