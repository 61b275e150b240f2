/*
 * Reacts to the outcome of submitting an email address on AccountRegisterEmailActivity. It decides
 * whether the screen moves on to one-time-password entry, returns to email entry or shows the
 * linked-account dialog. Failure events are dispatched only for the Pending and Timeout outcomes.
 */
package de.belnoza.belnoza.feature.account.ui.auth.register

import analytics.accountregistration.AccountRegistrationError
import analytics.events.AccountRegistrationFailedEvent
import app.auth.flow.Result
import app.auth.model.AuthMethod
import app.functions.ThrowingConsumer
import app.giftcard.ui.ClickActionRunner
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterEmailActivity.UiState

class EmailResultConsumer<T>(
    val activity: AccountRegisterEmailActivity,
    val email: String
) : ThrowingConsumer<T> {

    override fun accept(t: T) {
        with(activity) {
            // Matched by type, and a value of any other type passes through without effect.
            // Success moves to UiState.EnterOneTimePassword, carrying the email and the processId
            // that the password check needs later.
            when (t) {
                is Result.Cancelled -> {
                    // Cancelled returns to email entry under an error title but sends no analytics
                    // event.
                    showStatusDialog(R.string.account_error_ooops_title)
                    renderState(UiState.EnterEmail)
                }
                is Result.Success -> renderState(
                    UiState.EnterOneTimePassword(
                        email,
                        t.processId
                    )
                )
                is Result.Pending -> {
                    // Pending shows the account-linked message, reports ALREADY_CLAIMED and leaves
                    // the UI state as it is.
                    showAlertDialog(
                        messageId = R.string.account_linked_dialog_message,
                        click = ClickActionRunner(4, this)
                    )
                    analytics.dispatch(
                        AccountRegistrationFailedEvent(
                            analyticsAuthSource = authSource,
                            method = AuthMethod.EMAIL,
                            error = AccountRegistrationError.ALREADY_CLAIMED,
                            sessionId = null
                        )
                    )
                }
                is Result.Timeout -> {
                    // Timeout shows the generic dialog, resets to email entry and reports
                    // UNKNOWN_ERROR.
                    showStatusDialog()
                    renderState(UiState.EnterEmail)
                    analytics.dispatch(
                        AccountRegistrationFailedEvent(
                            analyticsAuthSource = authSource,
                            method = AuthMethod.EMAIL,
                            error = AccountRegistrationError.UNKNOWN_ERROR,
                            sessionId = null
                        )
                    )
                }
            }
        }
    }
}
