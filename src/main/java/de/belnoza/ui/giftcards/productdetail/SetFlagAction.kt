/*
 * Turns funding card edit mode on by setting isFundingCardEditMode to true.
 */
package de.belnoza.ui.giftcards.productdetail

class SetFlagAction(
    private val viewModel: GiftCardProductDetailViewModel
) : () -> (Unit) {
    override fun invoke() {
        viewModel.isFundingCardEditMode.value = true
    }
}
