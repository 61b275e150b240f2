package state

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import common.monad.Option
import de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel
import io.reactivex.rxjava3.functions.Function5
import mfa.model.MfaCode
import mfasetup.GalreTroNumberState
import mfasetup.OnMfaCodeChanged
import mfasetup.OnPhoneNumberChanged
import mfasetup.OnRegisterPhoneNumber
import mfasetup.OnVerifyPhoneNumber

/**
 * Builds the phone-number setup state from the view model's five sources, in the order the view
 * model combines them: phone number, code, verification process id, request error, verify error.
 */
class MfaSetupPhoneNumberStateMapper(
    private val viewModel: GalreTroNumberViewModel,
) : Function5<Option<PhoneNumber>, Option<MfaCode>, Option<String>, Option<Int>, Option<Int>, GalreTroNumberState> {

    override fun apply(
        phoneNumber: Option<PhoneNumber>,
        mfaCode: Option<MfaCode>,
        verificationId: Option<String>,
        requestErrorId: Option<Int>,
        verifyErrorId: Option<Int>,
    ): GalreTroNumberState =
        GalreTroNumberState(
            phoneNumber = phoneNumber.value,
            mfaCode = mfaCode.value,
            // registering needs a parsed number
            onRegisterPhoneNumber = phoneNumber.value?.let { OnRegisterPhoneNumber(phoneNumber, viewModel) },
            onPhoneNumberChanged = OnPhoneNumberChanged(viewModel),
            onMfaCodeChanged = OnMfaCodeChanged(viewModel),
            onVerifyPhoneNumber = OnVerifyPhoneNumber(mfaCode, verificationId, phoneNumber, viewModel),
            phoneError = requestErrorId.value,
            verificationError = verifyErrorId.value,
        )
}
