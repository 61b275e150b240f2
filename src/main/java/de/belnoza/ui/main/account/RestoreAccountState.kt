/*
 * Models the restore-account screen states: idle progress, code entry, code validation and a
 * network error carrying a hint.
 */
package de.belnoza.ui.main.account

import app.base.UiState
import app.hint.HintState

sealed class RestoreAccountState : UiState() {

    object Idle : RestoreAccountState()

    /**
     * verify receives the entered code; errorHint and phoneNumber may be null.
     */
    data class EnterOtp(
        val verify: (String) -> Unit,
        val errorHint: @JvmSuppressWildcards HintState?,
        val phoneNumber: String?,
    ) : RestoreAccountState()

    data class ValidatingOtp(
        val mfaCode: String,
    ) : RestoreAccountState()

    data class NetworkingError(
        val hint: @JvmSuppressWildcards HintState,
    ) : RestoreAccountState()
}
