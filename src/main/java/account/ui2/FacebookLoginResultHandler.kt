/*
 * Turns the outcome of a Facebook login refresh into the login activity's next step. Success hands
 * the restore token back to the caller through the activity result. Cancelled keeps the activity
 * open behind a non-cancelable dialog. Idle, Pending and Unexpected show a toast and close the
 * activity. Each failing branch also dispatches an AccountLoginFailedEvent whose errorType tells
 * which case occurred.
 */
package account.ui2

import account.recovery.AuthMethod
import analytics.events.AccountLoginFailedEvent
import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.cards.points.LoginActionLambda
import app.dialog.DialogStyler
import app.error.ErrorType
import app.functions.ThrowingConsumer
import app.outcome.RefreshOutcome
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginFacebookActivity

class FacebookLoginResultHandler<T>(
        private val activity: AccountLoginFacebookActivity
) : ThrowingConsumer<T> {
    override fun accept(value: T) {
        // value must be a RefreshOutcome, or the cast throws.
        val refreshOutcome = value as RefreshOutcome
        when (refreshOutcome) {
            is RefreshOutcome.Success -> {
                // These extra keys match what LoginResultContract.parseResult reads. There,
                // restore_token must be non-blank or parseResult throws, and auth_method appears
                // only in its log and error messages.
                val resultIntent = Intent()
                        .putExtra("restore_token", refreshOutcome.restoreToken)
                        .putExtra("auth_method", AuthMethod.FACEBOOK)
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
            }
            // This branch does not finish the activity; what happens after OK is up to the
            // LoginActionLambda behind the button.
            RefreshOutcome.Cancelled -> {
                val action = LoginActionLambda(5, activity)
                val alertDialog = AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setTitle(2131886191)
                        .setMessage(2131886188)
                        .setPositiveButton(android.R.string.ok, LoginActionClickListener(action))
                        .show()
                DialogStyler.applyStyle(alertDialog, 2131099918)
                activity.analytics.dispatch(
                        AccountLoginFailedEvent(
                                source = activity.authSource,
                                authMethod = AuthMethod.FACEBOOK,
                                errorType = ErrorType.VALIDATION_ERROR,
                                providerValidationErrors = null
                        )
                )
            }
            RefreshOutcome.Idle -> {
                Toast.makeText(activity, 2131886217, Toast.LENGTH_SHORT).show()
                activity.analytics.dispatch(
                        AccountLoginFailedEvent(
                                source = activity.authSource,
                                authMethod = AuthMethod.FACEBOOK,
                                errorType = ErrorType.BAD_REQUEST,
                                providerValidationErrors = null
                        )
                )
                // No setResult is called here, so parseResult gets RESULT_CANCELED by default and
                // returns null.
                activity.finish()
            }
            // Pending is grouped with Unexpected: both are reported as UNKNOWN_ERROR, unlike the
            // BAD_REQUEST used for Idle.
            RefreshOutcome.Pending,
            is RefreshOutcome.Unexpected -> {
                Toast.makeText(activity, 2131886217, Toast.LENGTH_SHORT).show()
                activity.analytics.dispatch(
                        AccountLoginFailedEvent(
                                source = activity.authSource,
                                authMethod = AuthMethod.FACEBOOK,
                                errorType = ErrorType.UNKNOWN_ERROR,
                                providerValidationErrors = null
                        )
                )
                activity.finish()
            }
        }
    }

}
