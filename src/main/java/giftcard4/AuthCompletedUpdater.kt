/*
 * When invoked, logs a debug message and sets isAwaitingPurchase on the held view model to true;
 * it changes no other state.
 */
package giftcard4

import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailViewModel
import app.logging.Logger2

class AuthCompletedUpdater(val viewModel: GiftCardProductDetailViewModel) : Function0<Unit> {
    override fun invoke() {
        Logger2.d("GiftCardProductDetailViewModel: would normally update state to AUTHENTICATION_COMPLETED_BY_CLIENT-disabled because of race condition")
        viewModel.isAwaitingPurchase.setValue(true)
    }
}
