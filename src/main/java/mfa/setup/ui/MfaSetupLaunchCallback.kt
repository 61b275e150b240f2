/*
 * Starts phone-number verification with the stored MFA code, phone number and country, doing
 * nothing unless all three are present.
 */
package mfa.setup.ui

import androidx.lifecycle.viewModelScope
import app.phonenumber.PhoneNumber
import common.monad.Option
import de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel
import de.belnoza.belnoza.feature.account.ui.mfa_setup.VerifyPhoneNumberContinuation
import kotlinx.coroutines.launch
import mfa.model.MfaCode
import kotlin.jvm.internal.Lambda

/**
 * Launch verification once all requirements are present
 */
class MfaSetupLaunchCallback(
    private val mfaCodeState: Option<MfaCode>,
    private val phoneNumberState: Option<String>,
    private val countryState: Option<PhoneNumber>,
    private val viewModel: GalreTroNumberViewModel,
) : Lambda<Unit>(0), () -> Unit {

    override operator fun invoke() {
        // Each missing value returns early, so no coroutine starts and the verification error is
        // left unchanged.
        val mfaValue = mfaCodeState.value ?: return
        val phoneNumberValue = phoneNumberState.value ?: return
        val countryValue = countryState.value ?: return

        val mfaString = mfaValue.code
        // Clears any earlier error before the new attempt is launched, so the previous error does
        // not stay set once a new attempt begins.
        viewModel.verificationError.value = Option.None

        viewModel.viewModelScope.launch(
            block = VerifyPhoneNumberContinuation(viewModel, countryValue, phoneNumberValue, mfaString, null)
        )
    }
}
