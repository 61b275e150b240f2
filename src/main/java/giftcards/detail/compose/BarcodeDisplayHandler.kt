/*
 * Fixes the view model and GiftCard at construction. Each call supplies the content and format,
 * and all of them are passed together to logCardView.
 */
package giftcards.detail.compose

import de.belnoza.ui.giftcards.detail.GiftCardDetailViewModel
import app.model.BarcodeFormat
import app.model.GiftCard

class BarcodeDisplayHandler(
    val viewModel: GiftCardDetailViewModel,
    val barcodeType: GiftCard
) : (String, BarcodeFormat) -> Unit {
    override fun invoke(content: String, barcode: BarcodeFormat) {
        viewModel.logCardView(barcodeType, content, barcode)
    }
}
