/*
 * Turns funding card edit mode off by setting isFundingCardEditMode to false.
 */
package de.belnoza.ui.giftcards.productdetail

class ResetFlagAction(
    private val viewModel: GiftCardProductDetailViewModel
) : () -> (Unit) {
    override fun invoke() {
        viewModel.isFundingCardEditMode.value = false
    }
}
