package mfasetup

import app.util.monad.Option
import phone.PhoneNumber
import de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel
import de.belnoza.belnoza.feature.account.ui.mfa_setup.verifyPhoneNumberCoroutine
import kotlinx.coroutines.launch
import mfa.MfaCode
import androidx.lifecycle.viewModelScope

class OnVerifyPhoneNumber(
    private val mfaCode: Option<MfaCode>,
    private val phoneNumberText: Option<String>,
    private val phoneNumber: Option<PhoneNumber>,
    private val viewModel: GalreTroNumberViewModel
) : () -> Unit {
    override fun invoke() {
        // All three inputs are required; a missing one makes this a silent no-op, so the !! below
        // cannot throw.
        if (mfaCode.getOrNull() == null) return
        if (phoneNumberText.getOrNull() == null) return
        if (phoneNumber.getOrNull() == null) return

        val (code) = mfaCode.getOrNull()!!
        val id = phoneNumberText.getOrNull()!!
        val phoneNumber = this.phoneNumber.getOrNull()!!

        // Cleared before launching, so old errors vanish while verification runs.
        viewModel.verificationErrors.value = Option.None

        viewModel.viewModelScope.launch {
            verifyPhoneNumberCoroutine(viewModel, phoneNumber, id, code)
        }
    }
}
