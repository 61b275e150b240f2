/*
 * Only sets the view model's isRedeemable flag to true, which is the reverse of what
 * setFundingCard does.
 */
package giftcard.detail.mapping

import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailViewModel

suspend fun GiftCardProductDetailViewModel.newFundingCard() {
    isRedeemable.value = true
}
