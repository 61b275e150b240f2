/*
 * Maps each status of the email submission onto the login activity's screen state and analytics
 * events. Stopped leaves the state unchanged here and instead records a validation failure and
 * listens for account events.
 */
package de.belnoza.belnoza.feature.account.ui.auth.login

import android.widget.Toast
import de.belnoza.belnoza.R
import accountrecovery.AuthMethod
import app.analytics.events.AccountLoginFailedEvent
import account.login.LoginError
import app.account.recovery.EmailLoginRecoveryConsumer
import app.account.recovery.EmailRecoveryErrorLogger
import rxextensions.plusAssign
import status.ProcessStatus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

class RecoveryResultConsumer(
    val activity: AccountLoginEmailActivity,
    val email: String
) : Consumer<ProcessStatus> {
    override fun accept(t: ProcessStatus) {
        when {
            // Pending is treated as no connection: a short toast, then back to idle.
            t is ProcessStatus.Pending -> {
                Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
                activity.showState(AccountLoginEmailActivity.State.Idle)
            }
            // The process id from Success travels into the one-time-password state together with
            // the email.
            t is ProcessStatus.Success -> {
                activity.showState(AccountLoginEmailActivity.State.EnterOneTimePassword(email, t.processId))
            }
            t is ProcessStatus.Idle -> {
                activity.showGenericError()
                activity.showState(AccountLoginEmailActivity.State.Idle)
                activity.analytics.dispatch(AccountLoginFailedEvent(activity.authSource, AuthMethod.EMAIL, LoginError.UNKNOWN_ERROR, null))
            }
            // Compared with ==, so Stopped is matched by equality rather than by type; a status
            // matching none of the branches is ignored.
            t == ProcessStatus.Stopped -> {
                activity.analytics.dispatch(AccountLoginFailedEvent(activity.authSource, AuthMethod.EMAIL, LoginError.VALIDATION_ERROR, null))

                // Kept in the activity's disposables; the reset action handed in returns the
                // screen to idle.
                activity.disposables += activity.accountService.accountEvents()
                    .o()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        EmailLoginRecoveryConsumer(
                            activity,
                            ResetEmailStateAction(activity)
                        ),
                        EmailRecoveryErrorLogger)
            }
        }
    }
}
