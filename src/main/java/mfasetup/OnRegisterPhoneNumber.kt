package mfasetup

import app.util.monad.Option
import phone.PhoneNumber
import de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel
import de.belnoza.belnoza.feature.account.ui.mfa_setup.registerPhoneNumberCoroutine
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class OnRegisterPhoneNumber(
    private val phoneNumber: Option<PhoneNumber>,
    private val viewModel: GalreTroNumberViewModel
) : () -> Unit {
    override fun invoke() {
        // Does nothing while no parsed phone number is present; existing errors stay untouched
        // then.
        phoneNumber.getOrNull()?.let { phoneNumber ->
            // always remove the errors on submit
            viewModel.errorMessages.value = Option.None
            viewModel.verificationErrors.value = Option.None

            // Errors are cleared synchronously, before the launched registration can set new ones.
            viewModel.viewModelScope.launch {
                registerPhoneNumberCoroutine(viewModel, phoneNumber)
            }
        }
    }
}
