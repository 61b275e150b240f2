/*
 * Function object that forwards the three phone-number parts unchanged to the view model's
 * submitPhoneNumber.
 */
package mfasetup

import de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel

class OnPhoneNumberChanged(private val viewModel: GalreTroNumberViewModel) :
    (String, String, String) -> Unit {
    override fun invoke(country: String, areaCode: String, subscriberNumber: String) {
        viewModel.submitPhoneNumber(country, areaCode, subscriberNumber)
    }
}
