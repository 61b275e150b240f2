/*
 * Immutable UI state for the phone-number MFA screen: the current number and code, the screen's
 * callbacks, and optional phone and verification error values.
 */
package mfa.setup.ui

import app.base.UiState
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import mfa.model.MfaCode

data class GalreTroNumberState(
    val phoneNumber: PhoneNumber?,
    val mfaCode: MfaCode?,
    val onRegisterPhoneNumber: (() -> Unit)?,
    val onPhoneNumberChanged: (String, String, String) -> Unit,
    val onMfaCodeChanged: (String) -> Unit,
    val onVerifyPhoneNumber: () -> Unit,
    val phoneError: Int?,
    val verificationError: Int?,
) : UiState()
