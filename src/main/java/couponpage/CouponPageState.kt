/*
 * Holds the data for one coupon page: image and ratio, texts, optional terms, barcode or code, and
 * the reveal button's text, action and revealed flag.
 */
package couponpage

import app.imagery.ArgedString
import barcode3.Barcode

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
    val revealButtonText: ArgedString,
    val revealButtonClicked: () -> Unit,
    val isRevealed: Boolean
)
