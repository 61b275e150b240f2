/*
 * The three things the MFA screen can show: a spinner, a warning with its button action, or code
 * entry.
 */
package de.belnoza.belnoza.feature.account.ui.mfa

import androidx.annotation.StringRes
import app.base.UiState
import app.ui.compose.OtpState

sealed class MfaState : UiState() {

    object Loading : MfaState()
    data class Warning(
        @StringRes val msg: Int,
        val onClick: (() -> Unit)
    ) : MfaState()
    data class Otp(val otpState: OtpState) : MfaState()

}
