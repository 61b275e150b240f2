/*
 * Holds everything the coupon page shows, plus the reveal click callback; the fragment reads it
 * from each DisplayCoupon state.
 */
package app.offers3

import app.asset.LocalizedText
import barcode2.Barcode

data class CouponPageState(
    val urlImage: String,
    val imageRatio: Double,
    val title: String,
    val text: String,
    val termsAndConditions: String?,
    val barcode: Barcode?,
    val barcodeData: String?,
    val couponCode: String?,
    val validityText: String,
    val revealButtonText: LocalizedText,
    val revealButtonClicked: () -> Unit,
    val isRevealed: Boolean
)
