/*
 * Sends the email and one-time code to the account service and waits for the reply. It then maps
 * the result to analytics events and user warnings through the given view model. The service,
 * restore token and analytics reporter are all read from that view model at call time. On success
 * the finishing step is started in the view model's own scope, so this function returns without
 * waiting for it.
 */
package app.inject

import analytics.AnalyticsLoginMethod
import androidx.lifecycle.viewModelScope
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.change.login.email.ChangeLoginMethodEmailViewModel
import app.analytics.events.ProductSelectedEvent
import app.analytics.events.TargetedLabelEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import logging.Logger
import app.auth.result.ErrorResult
import app.account.login.AccountChangeLoginError
import tracking.LoginMethod

@Suppress("ComplexCondition")
suspend fun submitOtp(
    changeLoginMethodEmailViewModel: ChangeLoginMethodEmailViewModel,
    emailValue: String,
    otpCodeValue: String
) {
    // await suspends until the reactive call emits. An error from it is thrown out of this
    // function rather than mapped to a warning.
    val result = changeLoginMethodEmailViewModel.accountService
        .confirmRecoveryCredentialChangeToEmail(
            changeLoginMethodEmailViewModel.restoreToken,
            emailValue,
            otpCodeValue
        ).await()

    Logger.debug("ChangeLoginMethodEmailViewModel confirmRecoveryCredentialChangeToEmail resulted in $result")
    // A result that matches no branch ends here with only the debug log above, and no warning or
    // event.
    when {
        result is ErrorResult.Success -> {
            val track = TargetedLabelEvent(AnalyticsLoginMethod.EMAIL)
            changeLoginMethodEmailViewModel.analytics.report(track)
            // Launched in viewModelScope rather than awaited, so it keeps running after this call
            // returns and is cancelled when the view model is cleared.
            changeLoginMethodEmailViewModel.viewModelScope.launch {
                fetchAndFinish(changeLoginMethodEmailViewModel)
            }
        }
        // A lost connection sends no analytics event, only the warning.
        result == ErrorResult.NoInternet -> {
            changeLoginMethodEmailViewModel.showWarning(R.string.no_internet_connection)
        }
        // Only a wrong code gets its own message. ALREADY_CLAIMED, PROCESS_EXPIRED, the four auth
        // failures and unknown errors all show the same generic text and differ only in the error
        // they report.
        result == ErrorResult.BadOtp -> {
            changeLoginMethodEmailViewModel.analytics.report(
                ProductSelectedEvent(
                    AccountChangeLoginError.BAD_OTP,
                    LoginMethod.EMAIL,
                    null
                )
            )
            changeLoginMethodEmailViewModel.showWarning(R.string.account_change_login_email_error_bad_otp)
        }
        result == ErrorResult.AlreadyClaimed -> {
            changeLoginMethodEmailViewModel.analytics.report(
                ProductSelectedEvent(
                    AccountChangeLoginError.ALREADY_CLAIMED,
                    LoginMethod.EMAIL,
                    null
                )
            )
            changeLoginMethodEmailViewModel.showWarning(R.string.account_change_login_email_error_generic_error_message)
        }
        result == ErrorResult.ProcessExpired -> {
            changeLoginMethodEmailViewModel.analytics.report(
                ProductSelectedEvent(
                    AccountChangeLoginError.PROCESS_EXPIRED,
                    LoginMethod.EMAIL,
                    null
                )
            )
            changeLoginMethodEmailViewModel.showWarning(R.string.account_change_login_email_error_generic_error_message)
        }
        // Four different auth results collapse into one UNAUTHORIZED_ERROR event.
        result == ErrorResult.Unauthorized || result == ErrorResult.AccessDenied ||
            result == ErrorResult.InvalidCredentials || result == ErrorResult.TokenRejected -> {
            changeLoginMethodEmailViewModel.analytics.report(
                ProductSelectedEvent(
                    AccountChangeLoginError.UNAUTHORIZED_ERROR,
                    LoginMethod.EMAIL,
                    null
                )
            )
            changeLoginMethodEmailViewModel.showWarning(R.string.account_change_login_email_error_generic_error_message)
        }
        // Tested with is, so any ErrorMessageResult not matched above lands here. Its message is
        // logged as an error before UNKNOWN_ERROR is reported.
        result is ErrorResult.ErrorMessageResult -> {
            Logger.error(Error("ChangeLoginMethodEmailViewModel requestRecoveryCredentialChangeToEmail resulted in " +
                    "error with " + result.message))
            changeLoginMethodEmailViewModel.analytics.report(
                ProductSelectedEvent(
                    AccountChangeLoginError.UNKNOWN_ERROR,
                    LoginMethod.EMAIL,
                    null
                )
            )
            changeLoginMethodEmailViewModel.showWarning(R.string.account_change_login_email_error_generic_error_message)
        }
    }
}
