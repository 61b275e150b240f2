/*
 * Button callback that, when invoked, sends the Dismiss effect through the given view model.
 */
package de.belnoza.ui.giftcards.claim

class RetryAction(
    private val viewModel: GiftCardClaimViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.sendAction(ClaimEffect.Dismiss)
    }
}
