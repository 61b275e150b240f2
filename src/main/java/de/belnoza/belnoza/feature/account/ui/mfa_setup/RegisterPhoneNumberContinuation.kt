/*
 * Sends the phone number for MFA registration and records the outcome on the view model. On
 * success it stores the process id in verificationId and sends VerificationRequested. On failure
 * it picks an error number and stores it in requestErrorId, which uiState combines into the
 * screen.
 */
package de.belnoza.belnoza.feature.account.ui.mfa_setup

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import de.belnoza.util.logging.isNetworkError
import kotlinx.coroutines.rx3.await
import logging.Logger
import mfa.model.MfaProcessId
import common.monad.Option
import verification.PhoneVerificationError

/**
 * The registerPhoneNumber coroutine: starts the request and waits for its result. Any failure,
 * including an unexpected result type, becomes requestErrorId instead of being thrown.
 */
class RegisterPhoneNumberContinuation(
    val viewModel: GalreTroNumberViewModel,
    val phoneNumber: PhoneNumber,
) {

    suspend fun invokeSuspend() {
        var outcome: Any? = null
        var failure: Throwable? = null
        try {
            val request = viewModel.accountService.registerMfaPhone(phoneNumber)
            outcome = request.await()
        } catch (error: Throwable) {
            failure = error
        }
        // The return inside the try ends the method on success, so the mapping below runs only for
        // a failure. sendAction also sits in this try, so an exception from it is mapped the same
        // way.
        val error = failure ?: try {
            val mfaProcessId = outcome as MfaProcessId
            viewModel.verificationId.onNext(Option.Some(mfaProcessId.processId))
            viewModel.sendAction(MfaSetupAction.VerificationRequested)
            return
        } catch (caught: Throwable) {
            caught
        }
        Logger.debug("PaySignUpPhoneNumberViewModel requestVerification error, ${error.message}")
        Logger.debug("PaySignUpPhoneNumberViewModel requestVerification error, $error")
        // The checks run in order: RateLimited, then InvalidToken, then network errors. Only the
        // fallback logs at error level.
        val errorStringRes = when {
            error is PhoneVerificationError.RateLimited -> 2131886202
            error is PhoneVerificationError.InvalidToken -> 2131886201
            error.isNetworkError() -> 2131887096
            else -> {
                Logger.error(error, "PaySignUpPhoneNumberViewModel Unhandled requestVerification")
                2131886200
            }
        }
        viewModel.requestErrorId.onNext(Option.Some(errorStringRes))
    }
}
