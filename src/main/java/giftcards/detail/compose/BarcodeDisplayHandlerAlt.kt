/*
 * Same shape as BarcodeDisplayHandler: the GiftCard is fixed at construction, and each call passes
 * its content and format to logCardView.
 */
package giftcards.detail.compose

import de.belnoza.ui.giftcards.detail.GiftCardDetailViewModel
import app.model.BarcodeFormat
import app.model.GiftCard

class BarcodeDisplayHandlerAlt(
    val viewModel: GiftCardDetailViewModel,
    val barcodeType: GiftCard
) : (String, BarcodeFormat) -> Unit {
    override fun invoke(content: String, barcode: BarcodeFormat) {
        viewModel.logCardView(barcodeType, content, barcode)
    }
}
