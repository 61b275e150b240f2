/*
 * Submits the new number and SMS code through the view model's account service and suspends until
 * the Rx result arrives. It then maps the returned MfaState to analytics events and warnings.
 * Closed counts as success: it tracks a PairEvent and starts FinishSuccessfullyCoroutine. Every
 * other state named here shows a warning. Some of them also track an error-reason event tagged
 * CHANGE_CONFIRMATION.
 */
package app.phone

import app.analytics.events.DualValueEvent
import app.analytics.events.PairEvent
import analytics.mfa.MfaErrorReason
import analytics.mfa.MfaFlavour
import androidx.lifecycle.viewModelScope
import logging.Logger
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberViewModel
import de.belnoza.belnoza.feature.account.ui.change.phonenumber.FinishSuccessfullyCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import mfa.MfaState

suspend fun confirmPhoneNumberChangeCoroutine(
    viewModel: ChangePhoneNumberViewModel,
    subscriberNumberWithoutPrefix: String,
    phonePrefix: String,
    smsCode: String,
) {
    // An error from the Rx source is thrown out of this function as an exception rather than
    // mapped to a warning.
    val result: MfaState = viewModel.accountService
        .register(subscriberNumberWithoutPrefix, phonePrefix, smsCode)
        .await()

    Logger.debug("ChangePhoneNumberViewModel confirmMfaPhoneNumberChange resulted in $result")
    if (result == MfaState.Closed) {
        viewModel.analytics.track(PairEvent(1))
        // The finish step is launched in viewModelScope rather than called inline, so it runs as
        // its own coroutine and is not cancelled along with the current one.
        viewModel.viewModelScope.launch {
            FinishSuccessfullyCoroutine(viewModel)
        }
    } else {
        val mfaFlavour = MfaFlavour.CHANGE_CONFIRMATION
        when (result) {
            // Loading is treated here as a rejected code. It is tracked as VALIDATION_BAD_MFA and
            // shows the bad-OTP message.
            MfaState.Loading -> {
                viewModel.analytics.track(DualValueEvent(MfaErrorReason.VALIDATION_BAD_MFA, mfaFlavour))
                viewModel.showWarning(R.string.account_mfa_otp_bad_otp_message)
            }

            // Verified shows the no-internet message and tracks no event.
            MfaState.Verified -> viewModel.showWarning(R.string.no_internet_connection)
            // NetworkError2 is reported as an expired validation process.
            MfaState.NetworkError2 -> {
                viewModel.analytics.track(
                    DualValueEvent(
                        MfaErrorReason.VALIDATION_PROCESS_EXPIRED,
                        mfaFlavour
                    )
                )
                viewModel.showWarning(
                    R.string.account_change_phone_number_settings_generic_error_message
                )
            }

            // Submitting is reported as an unknown process id.
            MfaState.Submitting -> {
                viewModel.analytics.track(
                    DualValueEvent(
                        MfaErrorReason.VALIDATION_UNKNOWN_PROCESS_ID,
                        mfaFlavour
                    )
                )
                viewModel.showWarning(
                    R.string.account_change_phone_number_settings_generic_error_message
                )
            }

            // These states only show the generic message, and no analytics event is tracked.
            MfaState.Resending,
            MfaState.TimedOut,
            MfaState.Cancelled,
            MfaState.Succeeded,
            MfaState.Retry,
            -> viewModel.showWarning(
                R.string.account_change_phone_number_settings_generic_error_message
            )

            is MfaState.Error -> {
                // Only the Error case logs its message before tracking UNKNOWN_ERROR.
                Logger.error("ChangePhoneNumberViewModel confirmMfaPhoneNumberChange resulted in error with ${result.msg}")
                viewModel.analytics.track(DualValueEvent(MfaErrorReason.UNKNOWN_ERROR, mfaFlavour))
                viewModel.showWarning(
                    R.string.account_change_phone_number_settings_generic_error_message
                )
            }

            else -> Unit
        }
    }
}
