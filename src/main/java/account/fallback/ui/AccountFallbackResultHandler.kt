/*
 * Turns a RestoreResult from the Google fallback login into the next step. On success it prepares
 * the restore with the result's token, starts AccountLoginRestartAppActivity in a fresh task and
 * finishes this activity. Every other outcome, including null, records a failed Google login event
 * and shows the error dialog. Idle maps to VALIDATION_ERROR, Loading maps to BAD_REQUEST, and
 * Cancelled, Unexpected and null map to UNKNOWN_ERROR.
 */
package account.fallback.ui

import android.content.Intent
import io.reactivex.rxjava3.functions.Consumer
import account.login.LoginError
import accountrecovery.AuthMethod
import accountrecovery.AuthSource
import app.analytics.events.AccountLoginFailedEvent
import de.belnoza.belnoza.feature.account.ui.auth.fallback.AccountFallbackGoogleLoginActivity
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginRestartAppActivity
import status.RestoreResult

class AccountFallbackResultHandler(
    private val activity: AccountFallbackGoogleLoginActivity
) : Consumer<Any> {

    override fun accept(result: Any?) {
        // The nullable cast lets null reach its own branch, but any non-RestoreResult value throws
        // ClassCastException.
        when (val restoreResult = (result as RestoreResult<*>?)) {
            is RestoreResult.Success<*> -> {
                // The account is cleared before the restart activity is launched.
                activity.accountService.clearAccountAndPrepareRestore(restoreResult.restoreToken)
                Intent(activity, AccountLoginRestartAppActivity::class.java).apply {
                    // NEW_TASK together with CLEAR_TASK removes the task's existing activities, so
                    // the restart activity becomes the only one in the task, and NO_ANIMATION
                    // suppresses the transition.
                    addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_NO_ANIMATION
                    )
                    putExtra("trigger_restart", true)
                    activity.startActivity(this)
                }
                activity.finish()
            }
            RestoreResult.Idle -> {
                activity.analytics.track(
                    AccountLoginFailedEvent(
                        AuthSource.ACCOUNT,
                        AuthMethod.GOOGLE,
                        LoginError.VALIDATION_ERROR,
                        null
                    )
                )
                activity.showErrorDialog()
            }
            RestoreResult.Loading -> {
                activity.analytics.track(
                    AccountLoginFailedEvent(
                        AuthSource.ACCOUNT,
                        AuthMethod.GOOGLE,
                        LoginError.BAD_REQUEST,
                        null
                    )
                )
                activity.showErrorDialog()
            }
            // A missing result is reported like an unexpected one.
            RestoreResult.Cancelled,
            is RestoreResult.Unexpected,
            null -> {
                activity.analytics.track(
                    AccountLoginFailedEvent(
                        AuthSource.ACCOUNT,
                        AuthMethod.GOOGLE,
                        LoginError.UNKNOWN_ERROR,
                        null
                    )
                )
                activity.showErrorDialog()
            }
        }
    }
}
