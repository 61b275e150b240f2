/*
 * Passes true to the view model's isLoadingFunds through d; ClearLoadingFlagAction passes false.
 */
package de.belnoza.ui.giftcards.productdetail

class ShowLoadingFlagAction(val viewModel: GiftCardProductDetailViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.isLoadingFunds.d(true)
    }
}
