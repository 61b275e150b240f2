/*
 * Describes each step of the phone number change screen as one state: confirming the masked
 * current number, entering a new number with an optional error, entering an OTP, loading, sending,
 * done or a warning. Click callbacks travel inside the states.
 */
package de.belnoza.belnoza.feature.account.ui.change.phonenumber

import app.base.UiState
import app.ui.compose.OtpState

internal sealed class ChangePhoneNumberState : UiState() {
    data class Confirmation(
        val maskedPhoneNumber: String,
        val onSendClick: () -> Unit,
        val onLostPhoneNumberClick: () -> Unit,
    ) : ChangePhoneNumberState()

    data class EnterNewPhoneNumber(
        val onSubmitClicked: (String) -> Unit,
        val errorMsg: Int?,
    ) : ChangePhoneNumberState()
    data class EnterOtpCode(val otpState: OtpState) : ChangePhoneNumberState()
    object Loading : ChangePhoneNumberState()
    object Sending : ChangePhoneNumberState()
    object Completed : ChangePhoneNumberState()
    data class Warning(val msg: Int, val onClick: () -> Unit) : ChangePhoneNumberState()
}
