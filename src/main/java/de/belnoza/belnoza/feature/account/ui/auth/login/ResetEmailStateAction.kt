/*
 * A callable that returns the login activity's screen to its idle state.
 */
package de.belnoza.belnoza.feature.account.ui.auth.login

class ResetEmailStateAction(
    val activity: AccountLoginEmailActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.showState(AccountLoginEmailActivity.State.Idle)
    }
}
