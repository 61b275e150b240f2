/*
 * Forwards each edit of the verification code field to the shared state. It enables the verify
 * button only while the field holds non-blank text, so a whitespace-only code keeps it disabled.
 */
package mfasetup

import android.text.Editable
import android.text.TextWatcher

import mfa.setup.ui.GalreTroNumberState

internal class PhoneCodeWatcher(
        private val state: GalreTroNumberState,
        private val fragment: PhoneVerificationFragment
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun afterTextChanged(editable: Editable?) {
        state.onMfaCodeChanged(editable.toString())
        fragment.ui.phoneVerificationButton.isEnabled = !fragment.ui.phoneVerificationCode.text.toString().isBlank()
    }
}
