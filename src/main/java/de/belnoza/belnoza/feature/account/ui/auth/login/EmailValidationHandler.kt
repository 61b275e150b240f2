/*
 * Consumes the outcome of submitting an email one-time password and drives
 * AccountLoginEmailActivity from it. Success finishes the activity with the restore token and
 * EMAIL as the auth method. BadOtp shows a toast and returns to OTP input. Every other outcome
 * hides the loading indicator, resets the screen to Idle and dispatches AccountLoginFailedEvent
 * with the error type mapped to that outcome.
 */
package de.belnoza.belnoza.feature.account.ui.auth.login

import account.AuthMethod
import analytics.events.AccountLoginFailedEvent
import android.app.Activity
import android.content.Intent
import android.widget.Toast
import de.belnoza.belnoza.R
import errors.ErrorType
import io.reactivex.rxjava3.functions.Consumer
import app.logging.Logger2
import restore.RestoreAccountResult

/**
 * Handles the result of the email OTP validation.
 *
 * On success, the restore token and the auth method are returned to the calling activity.
 * Every failure is reported as a failed login event.
 */
class EmailValidationHandler<T>(
    private val activity: AccountLoginEmailActivity,
    private val email: String,
    private val otp: String
) : Consumer<T> {

    override fun accept(result: T) {
        // The cast throws ClassCastException for any other value, so this handler must only
        // receive RestoreAccountResult values; the smart cast then lets the when match their
        // subtypes.
        result as RestoreAccountResult
        when (result) {
            is RestoreAccountResult.Success -> {
                Logger2.i("AccountRecoveryViaEmailActivity: email validation done, got token")
                // The extra keys restore_token and auth_method form the result contract with the
                // calling activity, so renaming either one means changing both sides.
                val resultIntent = Intent()
                    .putExtra("restore_token", result.restoreToken)
                    .putExtra("auth_method", AuthMethod.EMAIL)
                // The result is set before finish so that the caller receives it when this
                // activity closes.
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
            }

            is RestoreAccountResult.PendingCountDown -> {
                // PendingCountDown is reported with the generic VALIDATION_ERROR type, the same as
                // InvalidRetry.
                AccountLoginEmailActivity.hideLoading(activity)
                activity.setState(AccountLoginEmailActivity.UiAction.Idle)
                // The trailing null fills the event's fourth parameter by position, after the
                // three named arguments.
                activity.eventSink().dispatch(
                    AccountLoginFailedEvent(
                        authSource = activity.authSource,
                        authMethod = AuthMethod.EMAIL,
                        errorType = ErrorType.VALIDATION_ERROR,
                        null
                    )
                )
            }

            RestoreAccountResult.BadOtp -> {
                Toast.makeText(
                    activity,
                    R.string.account_recovery_via_email_toast_wrong_password,
                    Toast.LENGTH_SHORT
                ).show()
                // Unlike the other failures, the screen goes back to OTP input with the entered
                // email and otp, so the user can correct the code instead of starting over.
                activity.setState(AccountLoginEmailActivity.UiAction.OtpInput(email, otp))
                activity.eventSink().dispatch(
                    AccountLoginFailedEvent(
                        authSource = activity.authSource,
                        authMethod = AuthMethod.EMAIL,
                        errorType = ErrorType.VALIDATION_BAD_OTP,
                        null
                    )
                )
            }

            RestoreAccountResult.UnknownProcessId -> {
                AccountLoginEmailActivity.hideLoading(activity)
                activity.setState(AccountLoginEmailActivity.UiAction.Idle)
                activity.eventSink().dispatch(
                    AccountLoginFailedEvent(
                        authSource = activity.authSource,
                        authMethod = AuthMethod.EMAIL,
                        errorType = ErrorType.VALIDATION_UNKNOWN_PROCESS_ID,
                        null
                    )
                )
            }

            RestoreAccountResult.ValidationProcessExpired -> {
                AccountLoginEmailActivity.hideLoading(activity)
                activity.setState(AccountLoginEmailActivity.UiAction.Idle)
                activity.eventSink().dispatch(
                    AccountLoginFailedEvent(
                        authSource = activity.authSource,
                        authMethod = AuthMethod.EMAIL,
                        errorType = ErrorType.VALIDATION_PROCESS_EXPIRED,
                        null
                    )
                )
            }

            // A process with no matching account is reported as VALIDATION_WRONG_USER.
            RestoreAccountResult.NoAccountFoundForProcess -> {
                AccountLoginEmailActivity.hideLoading(activity)
                activity.setState(AccountLoginEmailActivity.UiAction.Idle)
                activity.eventSink().dispatch(
                    AccountLoginFailedEvent(
                        authSource = activity.authSource,
                        authMethod = AuthMethod.EMAIL,
                        errorType = ErrorType.VALIDATION_WRONG_USER,
                        null
                    )
                )
            }

            // InvalidRetry shares VALIDATION_ERROR with PendingCountDown, so the two cannot be
            // told apart by error type alone.
            RestoreAccountResult.InvalidRetry -> {
                AccountLoginEmailActivity.hideLoading(activity)
                activity.setState(AccountLoginEmailActivity.UiAction.Idle)
                activity.eventSink().dispatch(
                    AccountLoginFailedEvent(
                        authSource = activity.authSource,
                        authMethod = AuthMethod.EMAIL,
                        errorType = ErrorType.VALIDATION_ERROR,
                        null
                    )
                )
            }
        }
    }
}
