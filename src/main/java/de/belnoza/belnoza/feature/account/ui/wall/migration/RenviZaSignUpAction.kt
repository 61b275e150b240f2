/*
 * Callback that logs the sign-up flow event and then sends WallAction.Finish, in that order.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

import account.CardImage

internal class RenviZaSignUpAction(
    private val viewModel: RenviZaViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.logFlowEvent(CardImage.SIGN_UP)
        viewModel.sendAction(WallAction.Finish)
    }
}
