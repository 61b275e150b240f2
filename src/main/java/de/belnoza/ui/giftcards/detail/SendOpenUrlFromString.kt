/*
 * Sends an OpenUrl action for the captured string, which the activity opens with openUrlString.
 */
package de.belnoza.ui.giftcards.detail

internal class SendOpenUrlFromString(
    private val viewModel: GiftCardDetailViewModel,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        viewModel.sendAction(
            ViewAction.OpenUrl(
                url
            )
        )
    }
}
