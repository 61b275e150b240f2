/*
 * Handles the status returned after an emailed one-time password is submitted, and moves the login
 * activity to its next step. A success status passes a restore token and the email auth method
 * back as the activity result and closes the activity. Every other status keeps the screen open
 * and dispatches a login-failed analytics event with a status-specific error code. The bad-code
 * case goes back to the password entry step with the same email and code, while the remaining
 * cases show a generic error and reset to idle.
 */
package de.belnoza.belnoza.feature.account.ui.auth.login

import account.login.LoginError
import accountrecovery.AuthMethod
import android.app.Activity
import android.content.Intent
import android.widget.Toast
import app.analytics.events.AccountLoginFailedEvent
import logging.Logger
import de.belnoza.belnoza.R
import io.reactivex.rxjava3.functions.Consumer
import status.RestoreStatus

class OtpValidationConsumer<T>(
    val activity: AccountLoginEmailActivity,
    val email: String,
    val otp: String
) : Consumer<T> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: T & Any) {
        // An unchecked cast is used here, so a value that is not a RestoreStatus throws
        // ClassCastException.
        val status = t as RestoreStatus
        with(activity) {
            when (status) {
                is RestoreStatus.Success -> {
                    val restoreToken = status.restoreToken
                    Logger.info("AccountRecoveryViaEmailActivity: email validation done, got token")

                    // The result carries only two extras, keyed restore_token and auth_method.
                    val resIntent: Intent = Intent()
                        .putExtra("restore_token", restoreToken)
                        .putExtra("auth_method", AuthMethod.EMAIL)
                    // The result must be set before finish() so that it is delivered when the
                    // activity closes.
                    setResult(Activity.RESULT_OK, resIntent)
                    finish()
                }

                is RestoreStatus.Pending -> {
                    showGenericError(activity)
                    showState(AccountLoginEmailActivity.State.Idle)
                    // Pending counts as a failure here and is reported with the same generic
                    // validation error code as Stopped.
                    analytics.dispatch(
                        AccountLoginFailedEvent(
                            source = authSource,
                            authMethod = AuthMethod.EMAIL,
                            error = LoginError.VALIDATION_ERROR
                        )
                    )
                }

                // Idle is treated as a rejected code: unlike the other failure branches, it keeps
                // the user on the entry step instead of resetting to idle.
                RestoreStatus.Idle -> {
                    Toast.makeText(activity, R.string.account_mgt_bad_otp_message, Toast.LENGTH_SHORT).show()
                    // The entry state is rebuilt with the same email and the submitted otp.
                    showState(AccountLoginEmailActivity.State.EnterOneTimePassword(email, otp))
                    analytics.dispatch(
                        AccountLoginFailedEvent(
                            source = authSource,
                            authMethod = AuthMethod.EMAIL,
                            error = LoginError.VALIDATION_BAD_OTP
                        )
                    )
                }

                // Failed, Finished and Cancelled map to the unknown-process, expired and
                // wrong-user error codes respectively.
                RestoreStatus.Failed -> {
                    showGenericError(activity)
                    showState(AccountLoginEmailActivity.State.Idle)
                    analytics.dispatch(
                        AccountLoginFailedEvent(
                            source = authSource,
                            authMethod = AuthMethod.EMAIL,
                            error = LoginError.VALIDATION_UNKNOWN_PROCESS_ID
                        )
                    )
                }

                RestoreStatus.Finished -> {
                    showGenericError(activity)
                    showState(AccountLoginEmailActivity.State.Idle)
                    analytics.dispatch(
                        AccountLoginFailedEvent(
                            source = authSource,
                            authMethod = AuthMethod.EMAIL,
                            error = LoginError.VALIDATION_PROCESS_EXPIRED
                        )
                    )
                }

                RestoreStatus.Cancelled -> {
                    showGenericError(activity)
                    showState(AccountLoginEmailActivity.State.Idle)
                    analytics.dispatch(
                        AccountLoginFailedEvent(
                            source = authSource,
                            authMethod = AuthMethod.EMAIL,
                            error = LoginError.VALIDATION_WRONG_USER
                        )
                    )
                }

                RestoreStatus.Stopped -> {
                    showGenericError(activity)
                    showState(AccountLoginEmailActivity.State.Idle)
                    analytics.dispatch(
                        AccountLoginFailedEvent(
                            source = authSource,
                            authMethod = AuthMethod.EMAIL,
                            error = LoginError.VALIDATION_ERROR
                        )
                    )
                }
            }
        }
    }
}
