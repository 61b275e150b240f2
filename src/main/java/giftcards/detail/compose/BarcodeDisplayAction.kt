/*
 * Holds a GiftCard in barcodeType, along with a content string and a barcode format, so that a
 * no-argument callback can later pass all three to logCardView.
 */
package giftcards.detail.compose

import de.belnoza.ui.giftcards.detail.GiftCardDetailViewModel
import app.model.BarcodeFormat
import app.model.GiftCard

class BarcodeDisplayAction(
    val viewModel: GiftCardDetailViewModel,
    val barcodeType: GiftCard,
    val content: String,
    val barcode: BarcodeFormat
) : () -> Unit {
    override fun invoke() {
        viewModel.logCardView(barcodeType, content, barcode)
    }
}
