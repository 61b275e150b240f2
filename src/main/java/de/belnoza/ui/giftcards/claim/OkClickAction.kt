/*
 * Each invocation sends the same dismiss effect to the claim view model.
 */
package de.belnoza.ui.giftcards.claim

class OkClickAction(private val viewModel: GiftCardClaimViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.sendAction(ClaimEffect.Dismiss)
    }
}
