/*
 * Binds a view model, a card, its id and a barcode format into a no-argument callback that asks
 * the view model to show that card's online code.
 */
package app.ui.detail

import app.model.BarcodeFormat
import app.model.GiftCard
import de.belnoza.ui.giftcards.detail.GiftCardDetailViewModel

class ReportDisplayedAction(
    val viewModel: GiftCardDetailViewModel,
    val card: GiftCard,
    val cardId: String,
    val params: BarcodeFormat,
) : () -> Unit {
    override fun invoke() {
        viewModel.showOnlineCode(card, cardId, params)
    }
}
