/*
 * Sealed UI states: loading, a networking error with a hint, OTP entry carrying the verify
 * callback, and validation of an entered code.
 */
package de.belnoza.ui.main.account

import app.hint.HintState
import ui.mvi.UiState

sealed class AccountState : UiState() {

    object Loading : AccountState()

    data class NetworkingError(val hint: HintState) : AccountState()

    data class EnterOtp(
        val verify: (code: String) -> Unit,
        val errorHint: HintState?,
        val phoneNumber: String?
    ) : AccountState()

    data class ValidatingOtp(val mfaCode: String) : AccountState()
}
