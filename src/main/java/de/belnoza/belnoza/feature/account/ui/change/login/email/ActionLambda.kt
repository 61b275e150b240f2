/*
 * Zero-argument callback that, when invoked, sends CancelAction to its
 * ChangeLoginMethodEmailViewModel.
 */
package de.belnoza.belnoza.feature.account.ui.change.login.email

class ActionLambda(val viewModel: ChangeLoginMethodEmailViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.sendAction(ChangeLoginMethodEmailAction.CancelAction)
    }
}
