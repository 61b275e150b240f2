/*
 * Sends OpenTerms with the captured text and color. The non-null color always becomes the terms
 * screen's color extra.
 */
package de.belnoza.ui.giftcards.detail

internal class SendOpenTermsWithColor(
    private val viewModel: GiftCardDetailViewModel,
    private val termsText: String,
    private val primaryColor: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.sendAction(
            ViewAction.OpenTerms(
                termsText,
                primaryColor
            )
        )
    }
}
