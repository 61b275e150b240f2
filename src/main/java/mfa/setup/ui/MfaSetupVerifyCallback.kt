/*
 * Forwards three string arguments to the view model's phone-number submission.
 */
package mfa.setup.ui

import de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel
import kotlin.jvm.internal.Lambda

class MfaSetupVerifyCallback(
    private val viewModel: GalreTroNumberViewModel,
) : Lambda<Unit>(3), (String, String, String) -> Unit {

    override fun invoke(phoneNumber: String, countryCode: String, mfaCode: String) {
        // All three are Strings, so swapped arguments would still compile; keep this order.
        viewModel.submitPhoneNumber(phoneNumber, countryCode, mfaCode)
    }
}
