/*
 * Turns an inflated view tree into an MfaSetupPhoneViewBinding by looking each required child up
 * with ViewUtils.findChildViewById. The lookups run in a fixed, nested order, so the first missing
 * view stops the chain. Five views are only checked for presence and are not kept, while five
 * others are passed to the binding. A missing view always ends in a NullPointerException naming
 * that view's resource.
 */
package galretro

import android.view.View

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.hbb20.CountryCodePicker

import de.belnoza.belnoza.feature.account.R
import de.belnoza.belnoza.library.common_ui.common.view.cutoutborderedlayout.CutoutBorderedLayout
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView

import databinding.MfaSetupPhoneViewBinding
import views.ViewUtils

/**
 * Written as a plain (View) -> binding function, so it can be passed straight to the viewBinding
 * delegate in GalreTroFragment.
 */
object GalreTroBinder : (View) -> MfaSetupPhoneViewBinding {
    override fun invoke(view: View): MfaSetupPhoneViewBinding {
        // every required view is checked, the id of the first missing one is reported
        var id = 2131296376
        // The lookup is cast to a nullable type and only compared with null; the view itself is
        // not stored anywhere.
        if (ViewUtils.findChildViewById(id, view) as MaterialTextView? != null) {
            id = 2131296378
            if (ViewUtils.findChildViewById(id, view) as MaterialTextView? != null) {
                id = R.id.phone_code
                val phoneCode = ViewUtils.findChildViewById(id, view) as TextInputEditText?
                if (phoneCode != null) {
                    id = 2131297111
                    if (ViewUtils.findChildViewById(id, view) as TextInputLayout? != null) {
                        id = R.id.error_view
                        val errorView = ViewUtils.findChildViewById(id, view) as HintView?
                        if (errorView != null) {
                            id = R.id.phone_number
                            val phoneNumber = ViewUtils.findChildViewById(id, view) as TextInputEditText?
                            if (phoneNumber != null) {
                                id = 2131297116
                                if (ViewUtils.findChildViewById(id, view) as TextInputLayout? != null) {
                                    id = 2131297117
                                    if (ViewUtils.findChildViewById(id, view) as CutoutBorderedLayout? != null) {
                                        id = R.id.submit_phone_button
                                        val submitPhoneButton = ViewUtils.findChildViewById(id, view) as MaterialButton?
                                        if (submitPhoneButton != null) {
                                            id = R.id.country_code_picker
                                            val countryCodePicker = ViewUtils.findChildViewById(id, view) as CountryCodePicker?
                                            if (countryCodePicker != null) {
                                                // Reached only when all ten lookups found their
                                                // view; the arguments must stay in the order of the
                                                // binding's constructor.
                                                return MfaSetupPhoneViewBinding(
                                                    phoneCode,
                                                    errorView,
                                                    phoneNumber,
                                                    submitPhoneButton,
                                                    countryCodePicker,
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check falls through to this line. getResourceName turns the numeric id into
        // a readable resource name, and it throws Resources.NotFoundException itself if the id is
        // unknown.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
