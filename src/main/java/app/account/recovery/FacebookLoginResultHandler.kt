/*
 * Turns a RefreshOutcome from the Facebook login into the activity's next step. Success stores the
 * restore token and auth method as the RESULT_OK intent that LoginResultContract reads. Cancelled
 * shows a non-cancelable does-not-exist dialog. Idle, Pending and Unexpected show a generic error
 * toast. Each failure branch dispatches an AccountLoginFailedEvent whose ErrorType names the case,
 * and none of the failure branches calls setResult.
 */
package app.account.recovery

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import io.reactivex.rxjava3.functions.Consumer
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginFacebookActivity
import accountrecovery.AuthMethod
import app.outcome.RefreshOutcome
import app.error.ErrorType
import analytics.events.AccountLoginFailedEvent

/**
 * Every branch except Cancelled finishes at once; Cancelled finishes only after OK is tapped.
 */
class FacebookLoginResultHandler(private val activity: AccountLoginFacebookActivity) : Consumer<RefreshOutcome> {
    override fun accept(recoveryResult: RefreshOutcome) {
        when (recoveryResult) {
            is RefreshOutcome.Success -> {
                // These extra keys must match what LoginResultContract.parseResult reads back.
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent()
                        .putExtra(
                            "restore_token",
                            recoveryResult.restoreToken
                        )
                        .putExtra(
                            "auth_method",
                            AuthMethod.FACEBOOK
                        )
                )
                // setResult must come before finish() for the result to be delivered when this
                // activity closes.
                activity.finish()
            }
            RefreshOutcome.Cancelled -> {
                // Wrapping finish() in FacebookLoginFinishAction defers it to the OK tap instead
                // of finishing here.
                val finishAction: () -> Unit = FacebookLoginFinishAction(activity)

                // setCancelable(false) stops back presses and outside taps from dismissing the
                // dialog, so OK is the only way out.
                val dialog = AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setTitle(R.string.account_login_does_not_exist_dialog_title)
                        .setMessage(R.string.account_login_does_not_exist_dialog_message_facebook)
                        .setPositiveButton(android.R.string.ok) { _, _ -> finishAction() }
                        .show()
                // getButton only returns the button after show(), so the tint has to follow
                // show().
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getColor(R.color.color_primary))
                // The event is dispatched at once while the dialog is still open, not when OK is
                // tapped.
                activity.analytics.dispatch(
                    AccountLoginFailedEvent(
                        activity.authSource,
                        auth.AuthMethod.Facebook(activity.authSource),
                        ErrorType.VALIDATION_ERROR,
                        null
                    )
                )
            }
            // Idle is treated as a failure and reported as a bad request.
            RefreshOutcome.Idle -> {
                Toast.makeText(
                    activity,
                    R.string.account_mgt_generic_error_message,
                    Toast.LENGTH_SHORT
                ).show()
                activity.analytics.dispatch(
                    AccountLoginFailedEvent(
                        activity.authSource,
                        auth.AuthMethod.Facebook(activity.authSource),
                        ErrorType.BAD_REQUEST,
                        null
                    )
                )
                activity.finish()
            }

            // Pending and Unexpected share one path and are logged as an unknown error.
            RefreshOutcome.Pending, is RefreshOutcome.Unexpected -> {
                Toast.makeText(
                    activity,
                    R.string.account_mgt_generic_error_message,
                    Toast.LENGTH_SHORT
                ).show()
                // UNKNOWN_ERROR is the only difference from the Idle branch. The toast and
                // finish() are the same.
                activity.analytics.dispatch(
                    AccountLoginFailedEvent(
                        activity.authSource,
                        auth.AuthMethod.Facebook(activity.authSource),
                        ErrorType.UNKNOWN_ERROR,
                        null
                    )
                )
                activity.finish()
            }
        }
    }
}
