/*
 * Sends an OpenUrl action with the URL given at construction to the view model.
 */
package de.belnoza.ui.giftcards.detail

class OpenUrlAction(
    private val viewModel: GiftCardDetailViewModel,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        viewModel.sendAction(DetailAction.OpenUrl(url))
    }
}
