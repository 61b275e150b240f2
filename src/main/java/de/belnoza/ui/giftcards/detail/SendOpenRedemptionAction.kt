/*
 * Sends an OpenRedemptionInfo action with fixed terms text and color, which the activity turns
 * into the terms screen.
 */
package de.belnoza.ui.giftcards.detail

internal class SendOpenRedemptionAction(
    private val viewModel: GiftCardDetailViewModel,
    private val termsText: String,
    private val primaryColor: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.sendAction(
            ViewAction.OpenRedemptionInfo(
                termsText,
                primaryColor
            )
        )
    }
}
