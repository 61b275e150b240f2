/*
 * Starts phone registration for a number captured at construction. When that number is None,
 * invoking does nothing.
 */
package mfasetup

import common.monad.Option
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel
import de.belnoza.belnoza.feature.account.ui.mfa_setup.RegisterPhoneNumberContinuation
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class OnRegisterPhoneNumber(
    private val phoneNumber: Option<PhoneNumber>,
    private val viewModel: GalreTroNumberViewModel
) : () -> Unit {
    override fun invoke() {
        // Error clearing and the launch happen only when a number is present.
        phoneNumber.value?.let { phoneNumber ->
            // always remove the errors on submit
            viewModel.requestErrorId.onNext(Option.None)
            viewModel.verifyErrorId.onNext(Option.None)

            // The job runs in viewModelScope, so it is cancelled when the view model is cleared.
            viewModel.viewModelScope.launch {
                RegisterPhoneNumberContinuation(viewModel, phoneNumber).invokeSuspend()
            }
        }
    }
}
