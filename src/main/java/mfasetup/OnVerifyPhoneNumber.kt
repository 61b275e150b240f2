/*
 * Starts phone verification from the code, the phone text and the parsed number captured at
 * construction. If any of the three is missing, invoking returns early, so no error is cleared and
 * nothing is launched.
 */
package mfasetup

import common.monad.Option
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel
import de.belnoza.belnoza.feature.account.ui.mfa_setup.VerifyPhoneNumberContinuation
import kotlinx.coroutines.launch
import mfa.model.MfaCode
import androidx.lifecycle.viewModelScope

class OnVerifyPhoneNumber(
    private val mfaCode: Option<MfaCode>,
    private val phoneNumberText: Option<String>,
    private val phoneNumber: Option<PhoneNumber>,
    private val viewModel: GalreTroNumberViewModel
) : () -> Unit {
    override fun invoke() {
        if (mfaCode.value == null) return
        if (phoneNumberText.value == null) return
        if (phoneNumber.value == null) return

        // The non-null assertions are covered by the checks above. The destructuring takes
        // MfaCode's first component.
        val (code) = mfaCode.value!!
        val id = phoneNumberText.value!!
        val phoneNumber = this.phoneNumber.value!!

        // Only the verification error is reset; requestErrorId keeps its value, unlike on
        // register.
        viewModel.verifyErrorId.onNext(Option.None)

        // The job runs in viewModelScope and is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch {
            VerifyPhoneNumberContinuation(viewModel, phoneNumber, id, code).invokeSuspend()
        }
    }
}
