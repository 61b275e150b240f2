/*
 * Marks the view model as waiting for a purchase by setting isWaitingForPurchase to true.
 */
package giftcard4

import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailViewModel

suspend fun GiftCardProductDetailViewModel.onNewFundingCardClicked() {
    isWaitingForPurchase.setValue(true)
}
