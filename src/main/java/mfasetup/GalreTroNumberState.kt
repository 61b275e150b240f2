package mfasetup

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import mfa.model.MfaCode
import ui.mvi.UiState

/**
 * Immutable UI state for the phone-number screen: the current number and code, error values that
 * are null when there is no error, and the callbacks the view triggers.
 */
data class GalreTroNumberState(
    val phoneNumber: PhoneNumber?,
    val mfaCode: MfaCode?,
    val onRegisterPhoneNumber: (() -> Unit)?,
    val onPhoneNumberChanged: (String, String, String) -> Unit,
    val onMfaCodeChanged: (String) -> Unit,
    val onVerifyPhoneNumber: () -> Unit,
    val phoneError: Int?,
    val verificationError: Int?
) : UiState()
