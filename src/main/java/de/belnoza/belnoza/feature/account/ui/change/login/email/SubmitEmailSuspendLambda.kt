/*
 * Passes the email and the view model's restoreToken to accountService.fetchProfile, suspends for
 * the resulting OtpState, and turns it into UI output. When a code has been requested, it emits a
 * verification state whose callback submits the entered code through SubmitOtpCoroutine. Known
 * failure states record an analytics event and show an error or warning through the view model.
 * invokeSuspend must be called from a coroutine because it awaits the service result.
 */
package de.belnoza.belnoza.feature.account.ui.change.login.email

import androidx.lifecycle.viewModelScope
import de.belnoza.belnoza.R
import app.analytics.events.ProductSelectedEvent
import app.analytics.events.SimpleDisplayedEvent
import app.analytics.events.SingleValueEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import app.account.login.AccountChangeLoginError
import loginchange.LoginMethod
import loginsubmit.SubmittedLoginMethod
import app.inject.SubmitOtpCoroutine
import app.auth.result.OtpState

class SubmitEmailSuspendLambda(val viewModel: ChangeLoginMethodEmailViewModel, val email: String) {

    suspend fun invokeSuspend() {

        // The Rx result is awaited here, so nothing below runs until the service answers.
        val otpState = viewModel.accountService.fetchProfile(email, viewModel.restoreToken).await()

        app.logging.Logger2.d("ChangeLoginMethodEmailViewModel requestRecoveryCredentialChangeToEmail resulted in $otpState")

        // There is no else branch, so an OtpState matched by none of these conditions produces no
        // UI change and no event.
        when {
            otpState is OtpState.OtpRequestedState -> {
                viewModel.analytics.dispatch(SimpleDisplayedEvent())

                // The callback receives the code the user typed and captures this state's
                // processId, so the later submission is tied to this request.
                val stateProvider =
                    { otp: String ->

                        val processId = otpState.processId

                        viewModel.uiActions.emit(ChangeLoginMethodEmailUiState.LoadingState)

                        viewModel.analytics.dispatch(
                            SingleValueEvent(SubmittedLoginMethod.EMAIL)
                        )

                        viewModel.viewModelScope.launch {
                            // Launched in viewModelScope, so the submission runs independently of
                            // the caller and is cancelled when the view model is cleared.
                            SubmitOtpCoroutine(viewModel, processId, otp).invokeSuspend()
                        }
                        Unit
                    }

                viewModel.uiActions.emit(ChangeLoginMethodEmailUiState.EnterEmailVerificationState(email, stateProvider))
            }

            otpState == OtpState.AlreadyClaimed -> {
                viewModel.analytics.dispatch(
                    ProductSelectedEvent(
                        AccountChangeLoginError.ALREADY_CLAIMED,
                        LoginMethod.EMAIL,
                        null
                    )
                )
                viewModel.showError(R.string.account_change_login_email_error_already_used_email)
            }

            otpState == OtpState.AlreadySetUp -> {
                viewModel.analytics.dispatch(
                    ProductSelectedEvent(
                        AccountChangeLoginError.ALREADY_SETUP,
                        LoginMethod.EMAIL,
                        null
                    )
                )
                viewModel.showError(R.string.account_change_login_email_error_already_exists_for_user)
            }

            otpState == OtpState.NoConnection -> {
                // Unlike the other failures, a missing connection dispatches no analytics event.
                ChangeLoginMethodEmailViewModel.showWarning(viewModel, R.string.no_internet_connection)
            }

            // All three token or authorization failures share one analytics error code and the
            // same generic message.
            otpState == OtpState.Unauthorized || otpState == OtpState.TokenExpired || otpState == OtpState.TokenInvalid -> {
                viewModel.analytics.dispatch(
                    ProductSelectedEvent(
                        AccountChangeLoginError.UNAUTHORIZED_ERROR,
                        LoginMethod.EMAIL,
                        null
                    )
                )
                ChangeLoginMethodEmailViewModel.showWarning(
                    viewModel,
                    R.string.account_change_login_email_error_generic_error_message
                )
            }

            // The service's message is logged as an Error before the generic message is shown.
            otpState is OtpState.OtpErrorState -> {
                app.logging.Logger2.d(
                    Error("ChangeLoginMethodEmailViewModel requestRecoveryCredentialChangeToEmail resulted in error with " + otpState.message)
                )
                viewModel.analytics.dispatch(
                    ProductSelectedEvent(
                        AccountChangeLoginError.UNKNOWN_ERROR,
                        LoginMethod.EMAIL,
                        null
                    )
                )
                ChangeLoginMethodEmailViewModel.showWarning(
                    viewModel,
                    R.string.account_change_login_email_error_generic_error_message
                )
            }
        }
    }
}
