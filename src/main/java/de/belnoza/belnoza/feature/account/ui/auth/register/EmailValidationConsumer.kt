/*
 * Acts on the Phase returned when a one-time password is checked during email registration.
 * Depending on the phase, AccountRegisterEmailActivity closes with a result, returns to email
 * entry, stays on password entry or ends its task. email and processId are kept only so a rejected
 * password can re-render the same password step. Verified dispatches the success event, and every
 * other phase dispatches an AccountRegistrationFailedEvent with its own error code.
 */
package de.belnoza.belnoza.feature.account.ui.auth.register

import analytics.accountregistration.AccountRegistrationError
import analytics.events.AccountRegistrationFailedEvent
import analytics.events.AccountRegistrationSucceededEvent
import android.app.Activity
import android.content.Intent
import app.logging.Logger2
import app.auth.flow.Phase
import app.auth.model.AuthMethod
import app.functions.ThrowingConsumer
import callbacks.RetryCallback
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterEmailActivity.UiState

class EmailValidationConsumer<T>(
    val activity: AccountRegisterEmailActivity,
    val email: String,
    val processId: String
) : ThrowingConsumer<T> {

    override fun accept(t: T) {
        with(activity) {
            // Each branch compares t to a Phase value by equality, and any value matching none of
            // them does nothing.
            when (t) {
                // Success path: report success, hand RESULT_OK with auth_method EMAIL back to the
                // caller, then close.
                Phase.Verified -> {
                    Logger2.info("LinkEmailAccountActivity: email validation done: $t")
                    analytics.dispatch(
                        AccountRegistrationSucceededEvent(
                            analyticsAuthSource = authSource,
                            method = AuthMethod.EMAIL,
                            sessionId = null
                        )
                    )
                    setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra("auth_method", AuthMethod.EMAIL)
                    )
                    finish()
                    // Zero animation IDs suppress the closing transition, and the call has to
                    // follow finish() to apply to it.
                    overridePendingTransition(0, 0)
                }
                // Closed restarts from email entry and is reported as VALIDATION_ERROR.
                Phase.Closed -> {
                    showStatusDialog()
                    renderState(UiState.EnterEmail)
                    analytics.dispatch(
                        AccountRegistrationFailedEvent(
                            analyticsAuthSource = authSource,
                            method = AuthMethod.EMAIL,
                            error = AccountRegistrationError.VALIDATION_ERROR,
                            sessionId = null
                        )
                    )
                }
                // Pending keeps the user on password entry with the same email and processId, so
                // another password can be tried in the same process; it is reported as
                // VALIDATION_BAD_OTP.
                Phase.Pending -> {
                    showStatusDialog(R.string.account_error_invalid_otp_description)
                    renderState(UiState.EnterOneTimePassword(email, processId))
                    analytics.dispatch(
                        AccountRegistrationFailedEvent(
                            analyticsAuthSource = authSource,
                            method = AuthMethod.EMAIL,
                            error = AccountRegistrationError.VALIDATION_BAD_OTP,
                            sessionId = null
                        )
                    )
                }
                // Idle offers a retry through RetryCallback, resets to email entry and is reported
                // as VALIDATION_UNKNOWN_PROCESS_ID.
                Phase.Idle -> {
                    showStatusDialog(retryClick = RetryCallback(3, this))
                    renderState(UiState.EnterEmail)
                    analytics.dispatch(
                        AccountRegistrationFailedEvent(
                            analyticsAuthSource = authSource,
                            method = AuthMethod.EMAIL,
                            error = AccountRegistrationError.VALIDATION_UNKNOWN_PROCESS_ID,
                            sessionId = null
                        )
                    )
                }
                // Expired shows the expired title, resets to email entry and is reported as
                // VALIDATION_PROCESS_EXPIRED.
                Phase.Expired -> {
                    showStatusDialog(R.string.account_error_authentication_expired_title)
                    renderState(UiState.EnterEmail)
                    analytics.dispatch(
                        AccountRegistrationFailedEvent(
                            analyticsAuthSource = authSource,
                            method = AuthMethod.EMAIL,
                            error = AccountRegistrationError.VALIDATION_PROCESS_EXPIRED,
                            sessionId = null
                        )
                    )
                }
                // Cancelled resets to email entry and is reported as VALIDATION_WRONG_USER.
                Phase.Cancelled -> {
                    showStatusDialog()
                    renderState(UiState.EnterEmail)
                    analytics.dispatch(
                        AccountRegistrationFailedEvent(
                            analyticsAuthSource = authSource,
                            method = AuthMethod.EMAIL,
                            error = AccountRegistrationError.VALIDATION_WRONG_USER,
                            sessionId = null
                        )
                    )
                }
                // Locked shows the linked-account message, and its click calls finishAffinity,
                // which closes this activity and the ones below it in the task that share its
                // affinity.
                Phase.Locked -> {
                    showAlertDialog(
                        messageId = R.string.account_linked_dialog_message,
                        click = { finishAffinity() }
                    )
                    analytics.dispatch(
                        AccountRegistrationFailedEvent(
                            analyticsAuthSource = authSource,
                            method = AuthMethod.EMAIL,
                            error = AccountRegistrationError.VALIDATION_REGISTERED_FOR_OTHER_USER,
                            sessionId = null
                        )
                    )
                }
                // AlreadyExists closes without a dialog and without calling setResult, after
                // reporting VALIDATION_ALREADY_EXISTS_FOR_THIS_USER.
                Phase.AlreadyExists -> {
                    analytics.dispatch(
                        AccountRegistrationFailedEvent(
                            analyticsAuthSource = authSource,
                            method = AuthMethod.EMAIL,
                            error = AccountRegistrationError.VALIDATION_ALREADY_EXISTS_FOR_THIS_USER,
                            sessionId = null
                        )
                    )
                    finish()
                }
            }
        }
    }
}
