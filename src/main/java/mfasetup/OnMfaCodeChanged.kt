package mfasetup

import app.util.monad.Option
import de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel
import mfa.MfaCode

class OnMfaCodeChanged(private val viewModel: GalreTroNumberViewModel) : (String?) -> Unit {
    override fun invoke(code: String?) {
        // A null code stores Option.None, replacing any previously entered code.
        viewModel.verificationResults.value = code?.let { Option.Some(MfaCode(it)) } ?: Option.None
    }
}
