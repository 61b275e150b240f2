/*
 * Sends an OpenRedemptionInfo action carrying the stored message and code to the view model when
 * invoked.
 */
package de.belnoza.ui.giftcards.detail

class ShowMessageAction(
    private val viewModel: GiftCardDetailViewModel,
    private val message: String,
    private val code: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.sendAction(
            DetailAction.OpenRedemptionInfo(
                message,
                code
            )
        )
    }
}
