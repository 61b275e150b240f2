/*
 * A function object that, when invoked, asks the view model to open the link's URI.
 */
package de.belnoza.ui.cards.detail.coupons

import app.model.Link

class LoginAction(val viewModel: CardDetailCouponsViewModel, val state: Link) : () -> Unit {
    override fun invoke() {
        viewModel.sendAction(CouponsUiAction.OpenUrlAction(state.uri))
    }
}
