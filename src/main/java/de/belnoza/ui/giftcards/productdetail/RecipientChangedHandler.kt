/*
 * Logs the new recipient target and stores it as the view model's recipient, replacing the
 * previous value.
 */
package de.belnoza.ui.giftcards.productdetail

import app.model.RecipientTarget
import logging.logInfo

class RecipientChangedHandler(
    private val viewModel: GiftCardProductDetailViewModel
) : (RecipientTarget) -> (Unit) {
    override fun invoke(it: RecipientTarget) {
        logInfo("GiftCardProductDetailViewModel: recipient $it")
        viewModel.recipient.value = it
    }
}
