/*
 * Confirms the phone number with the entered code and reports the result through verifyErrorId and
 * VerificationCompleted. Unlike the register path, a failure from await or from the cast is not
 * caught here and leaves invokeSuspend as an exception.
 */
package de.belnoza.belnoza.feature.account.ui.mfa_setup

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import kotlinx.coroutines.rx3.await
import logging.Logger
import mfa.model.MfaResult
import common.monad.Option

class VerifyPhoneNumberContinuation(
    val viewModel: GalreTroNumberViewModel,
    val phoneNumber: PhoneNumber,
    val countryCode: String,
    val verificationCode: String,
) {

    suspend fun invokeSuspend() {
        val request = viewModel.accountService.confirmMfaPhone(phoneNumber, countryCode, verificationCode)
        val outcome = request.await()
        when (val mfaResult = outcome as MfaResult) {
            MfaResult.MfaResultIdle -> {
                Logger.info("PaySignUpPhoneNumberViewModel: Phone number verified")
                // Clears any earlier error before completion is announced.
                viewModel.verifyErrorId.onNext(Option.None)
                viewModel.sendAction(MfaSetupAction.VerificationCompleted)
            }

            is MfaResult.Error -> viewModel.verifyErrorId.onNext(Option.Some(mfaResult.errorStringRes))
        }
    }
}
