/*
 * Callback that, when invoked, returns the email login screen to its Idle view state.
 */
package de.belnoza.belnoza.feature.account.ui.auth.login

class AccountLoginEmailResetAction(
    private val activity: AccountLoginEmailActivity
) : () -> Unit {
    override fun invoke() {
        activity.render(AccountLoginEmailActivity.ViewState.Idle)
    }
}
