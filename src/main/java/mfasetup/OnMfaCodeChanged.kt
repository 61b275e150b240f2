/*
 * Function object that pushes MFA code edits into the view model's registrationState: a null code
 * becomes Option.None, and any other value becomes Some(MfaCode).
 */
package mfasetup

import common.monad.Option
import de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel
import mfa.model.MfaCode

class OnMfaCodeChanged(private val viewModel: GalreTroNumberViewModel) : (String?) -> Unit {
    override fun invoke(code: String?) {
        viewModel.registrationState.onNext(code?.let { Option.Some(MfaCode(it)) } ?: Option.None)
    }
}
