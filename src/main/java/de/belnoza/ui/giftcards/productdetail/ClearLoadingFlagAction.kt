/*
 * Passes false to the view model's isLoadingFunds through d, undoing ShowLoadingFlagAction.
 */
package de.belnoza.ui.giftcards.productdetail

class ClearLoadingFlagAction(val viewModel: GiftCardProductDetailViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.isLoadingFunds.d(false)
    }
}
