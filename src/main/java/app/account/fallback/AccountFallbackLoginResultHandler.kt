/*
 * Chooses what the fallback Google login activity does once a refresh outcome arrives. A success
 * clears the account, prepares a restore with the returned token, and relaunches through a restart
 * activity. Every other outcome, including null, reports a login-failed event for ACCOUNT and
 * GOOGLE with an error type chosen by the case, then shows the error dialog.
 */
package app.account.fallback

import analytics.events.AccountLoginFailedEvent
import android.content.Intent
import app.functions.ThrowingConsumer
import app.outcome.RefreshOutcome
import auth.AuthMethod
import auth.AuthSource
import de.belnoza.belnoza.feature.account.ui.auth.fallback.AccountFallbackGoogleLoginActivity
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginRestartAppActivity
import errors.ErrorType

class AccountFallbackLoginResultHandler(
    private val activity: AccountFallbackGoogleLoginActivity
) : ThrowingConsumer<RefreshOutcome?> {

    override fun accept(value: RefreshOutcome?) {
        // Idle maps to BAD_REQUEST, Cancelled to VALIDATION_ERROR, and Failed, Unexpected or a
        // null value to UNKNOWN_ERROR.
        when (value) {
            is RefreshOutcome.Success -> {
                // Runs before the restart activity is launched, so the account is cleared and the
                // restore prepared first.
                activity.accountService.clearAccountAndPrepareRestore(value.restoreToken)

                // NEW_TASK with CLEAR_TASK clears the existing task so the restart activity starts
                // alone in it, and NO_ANIMATION suppresses the transition.
                activity.startActivity(
                    Intent(activity, AccountLoginRestartAppActivity::class.java)
                        .addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    or Intent.FLAG_ACTIVITY_NO_ANIMATION
                        )
                        .putExtra("trigger_restart", true)
                )
                // Closes this fallback activity once the restart has been requested.
                activity.finish()
            }
            RefreshOutcome.Idle -> {
                activity.analytics.report(
                    AccountLoginFailedEvent(
                        authSource = AuthSource.ACCOUNT,
                        authMethod = AuthMethod.GOOGLE,
                        errorType = ErrorType.BAD_REQUEST,
                        null
                    )
                )
                activity.showErrorDialog()
            }
            RefreshOutcome.Cancelled -> {
                activity.analytics.report(
                    AccountLoginFailedEvent(
                        authSource = AuthSource.ACCOUNT,
                        authMethod = AuthMethod.GOOGLE,
                        errorType = ErrorType.VALIDATION_ERROR,
                        null
                    )
                )
                activity.showErrorDialog()
            }
            RefreshOutcome.Failed,
            is RefreshOutcome.Unexpected,
            null -> {
                activity.analytics.report(
                    AccountLoginFailedEvent(
                        authSource = AuthSource.ACCOUNT,
                        authMethod = AuthMethod.GOOGLE,
                        errorType = ErrorType.UNKNOWN_ERROR,
                        null
                    )
                )
                activity.showErrorDialog()
            }
        }
    }
}
