/*
 * Invoking it sends the dismiss effect to the claim view model.
 */
package de.belnoza.ui.giftcards.claim

class AlreadyClaimedCloseAction(private val viewModel: GiftCardClaimViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.sendAction(ClaimEffect.Dismiss)
    }
}
