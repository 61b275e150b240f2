/*
 * Passes each edit of the verification code field to the state's code handler. It enables the
 * submit button only while the field holds non-whitespace text.
 */
package app.rating

import android.text.Editable
import android.text.TextWatcher
import mfasetup.GalreTroNumberState

class PhoneCodeTextWatcher(
    private val state: GalreTroNumberState,
    private val fragment: PhoneVerificationFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {
        state.onMfaCodeChanged(editable.toString())
        // This matches the rule the fragment applies when its view is created, so the button state
        // stays the same after each edit.
        fragment.ui.phoneVerificationSubmit.isEnabled =
            fragment.ui.phoneVerificationCode.text.toString().isBlank().not()
    }
}
