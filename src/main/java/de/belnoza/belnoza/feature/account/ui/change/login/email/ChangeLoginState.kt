/*
 * States the change-email screen can be in. The data states carry callbacks and string resource
 * ids, and errorMsg is null when no error should be shown.
 */
package de.belnoza.belnoza.feature.account.ui.change.login.email

import androidx.annotation.StringRes
import ui.mvi.UiState

sealed class ChangeLoginState : UiState() {
    object LoadingState : ChangeLoginState()
    data class EnterNewEmail(val onSubmitEmail: (String) -> Unit, @StringRes val errorMsg: Int?) : ChangeLoginState()
    data class EnterEmailVerification(val email: String, val onSubmitOtp: (String) -> Unit) : ChangeLoginState()
    data class Warning(@StringRes val msg: Int, val onClick: () -> Unit) : ChangeLoginState()
}
