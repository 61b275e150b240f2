/*
 * Wraps a view model and gift card so that a (content, format) callback forwards all four values
 * to GiftCardDetailViewModel.showOnlineCode.
 */
package app.ui.detail

import app.model.BarcodeFormat
import app.model.GiftCard
import de.belnoza.ui.giftcards.detail.GiftCardDetailViewModel

class BarcodeContentHandler(
    private val owner: GiftCardDetailViewModel,
    private val handler: GiftCard,
) : (String, BarcodeFormat) -> Unit {
    override fun invoke(content: String, barcode: BarcodeFormat) {
        GiftCardDetailViewModel.showOnlineCode(owner, handler, content, barcode)
    }
}
