/*
 * Sends an OpenTerms action carrying the stored message and code to the view model when invoked.
 */
package de.belnoza.ui.giftcards.detail

class ShowErrorAction(
    private val viewModel: GiftCardDetailViewModel,
    private val message: String,
    private val code: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.sendAction(
            DetailAction.OpenTerms(
                message,
                code
            )
        )
    }
}
