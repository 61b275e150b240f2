/*
 * Calls navigate, with no arguments, on the navigator supplied by the view model.
 */
package app.cardetail.observers

import de.belnoza.ui.cards.detail.coupons.CardDetailCouponsViewModel

class CouponsDisposeAction(val viewModel: CardDetailCouponsViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.navigator.get().navigate()
    }
}
