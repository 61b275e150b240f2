/*
 * Maps the outcome of an email recovery request onto the email login screen. Success renders
 * EmailSent with the address given at construction and the returned processId. Cancelled shows a
 * toast and returns to Idle. Pending hides loading, returns to Idle and reports an unknown error.
 * Failed reports a validation error and then subscribes to the account credential state, handing
 * it to EmailAccountRecoveryStateHandler, whose reset action brings the screen back to Idle.
 */
package de.belnoza.belnoza.feature.account.ui.auth.login

import Fk.f_2
import Kl.l
import android.widget.Toast
import auth.AuthMethod
import de.belnoza.belnoza.R
import analytics.events.AccountLoginFailedEvent
import app.outcome.ProcessOutcome
import account.ui2.AccountRecoveryViaEmailErrorHandler
import account.ui2.EmailAccountRecoveryStateHandler
import tracking.ErrorType

class AccountLoginEmailRecoveryConsumer<T : ProcessOutcome>(
    private val activity: AccountLoginEmailActivity,
    private val email: String
) : f_2<T> {
    override fun accept(recoveryResult: T) {
        when {
            recoveryResult is ProcessOutcome.Cancelled -> {
                Toast.makeText(
                    activity,
                    R.string.account_connect_error_die,
                    Toast.LENGTH_SHORT
                ).show()
                activity.render(AccountLoginEmailActivity.ViewState.Idle)
            }

            recoveryResult is ProcessOutcome.Success -> {
                // The email passed in at construction is shown back to the user together with the
                // processId carried by this outcome.
                val viewState = AccountLoginEmailActivity.ViewState.EmailSent(
                    emailAddress = email,
                    processId = recoveryResult.processId
                )
                activity.render(viewState)
            }

            // Failed is matched by equality rather than by type; an outcome that fits none of
            // these branches leaves the screen unchanged.
            recoveryResult == ProcessOutcome.Failed -> {
                activity.analytics.dispatch(
                    AccountLoginFailedEvent(
                        activity.authSource,
                        AuthMethod.EMAIL,
                        ErrorType.VALIDATION_ERROR,
                        null
                    )
                )
                val stateHandler =
                    EmailAccountRecoveryStateHandler(activity, AccountLoginEmailResetAction(activity))
                val disposable = activity.accountService.observeAccountCredentialState()
                    .p()
                    .i(Ak.a_2.a())
                    .j(stateHandler, AccountRecoveryViaEmailErrorHandler)
                activity.disposables.l(disposable)
            }

            recoveryResult is ProcessOutcome.Pending -> {
                activity.hideLoading()
                activity.render(AccountLoginEmailActivity.ViewState.Idle)
                activity.analytics.dispatch(
                    AccountLoginFailedEvent(
                        activity.authSource,
                        AuthMethod.EMAIL,
                        ErrorType.UNKNOWN_ERROR,
                        null
                    )
                )
            }
        }
    }
}
