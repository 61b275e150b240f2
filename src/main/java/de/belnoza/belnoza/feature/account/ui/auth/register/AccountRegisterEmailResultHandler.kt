/*
 * Routes the outcome of submitting an email address to the registration screen. Success moves the
 * activity to the one-time-password step, carrying the entered email and the process id from the
 * result. The failure outcomes show a dialog, and only AlreadyClaimed and Error also dispatch a
 * registration-failed analytics event with a matching error code.
 */
package de.belnoza.belnoza.feature.account.ui.auth.register

import de.belnoza.belnoza.R
import accountlink.EmailSubmitResult
import accountrecovery.AuthMethod
import account.register.FinishEmailRegisterLambda
import app.analytics.events.AccountRegistrationFailedEvent
import io.reactivex.functions.Consumer
import account.registration.RegistrationError

class AccountRegisterEmailResultHandler<T>(private val activity: AccountRegisterEmailActivity,
                                           private val email: String) : Consumer<EmailSubmitResult> {
    override fun accept(result: EmailSubmitResult) {
        when (result) {
            is EmailSubmitResult.AlreadyClaimed -> {
                // Unlike Error and NoInternet, this branch does not reset the state to Idle, and
                // the confirm dialog gets a FinishEmailRegisterLambda as its action.
                activity.showConfirmDialog(R.string.account_register_already_used_failure_message,
                        FinishEmailRegisterLambda(activity))
                activity.analytics.dispatch(AccountRegistrationFailedEvent(activity.authSource, AuthMethod.EMAIL, RegistrationError.ALREADY_CLAIMED, null))
            }
            is EmailSubmitResult.Error -> {
                activity.showErrorDialog()
                activity.showState(AccountRegisterEmailActivity.State.Idle)
                activity.analytics.dispatch(AccountRegistrationFailedEvent(activity.authSource, AuthMethod.EMAIL, RegistrationError.UNKNOWN_ERROR, null))
            }
            is EmailSubmitResult.NoInternet -> {
                // The user sees a connection message, but no analytics event is dispatched for
                // this case.
                activity.showErrorDialog(R.string.no_internet_connection)
                activity.showState(AccountRegisterEmailActivity.State.Idle)
            }
            is EmailSubmitResult.Success -> activity.showState(
                    AccountRegisterEmailActivity.State.EnterOneTimePassword(email, result.processId))
        }
    }
}
