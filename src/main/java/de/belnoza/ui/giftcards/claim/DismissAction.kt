/*
 * Button callback that sends the Dismiss effect through the given view model when invoked.
 */
package de.belnoza.ui.giftcards.claim

class DismissAction(
    private val viewModel: GiftCardClaimViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.sendAction(ClaimEffect.Dismiss)
    }
}
