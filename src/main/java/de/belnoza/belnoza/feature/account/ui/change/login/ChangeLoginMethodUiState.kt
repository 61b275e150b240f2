package de.belnoza.belnoza.feature.account.ui.change.login

import app.base.UiState

/**
 * The steps of the change-login-method screen. In Methods a null callback hides that method's
 * button, and a null currentMethod hides the current-method line.
 */
sealed class ChangeLoginMethodUiState : UiState() {
    data class ConfirmPhone(
        val maskedPhoneNumber: String,
        val onConfirm: () -> Unit,
    ) : ChangeLoginMethodUiState()

    object Loading : ChangeLoginMethodUiState()

    object Idle : ChangeLoginMethodUiState()

    data class Methods(
        val onEmailClick: (() -> Unit)?,
        val onGoogleClick: (() -> Unit)?,
        val onKlarnaClick: (() -> Unit)?,
        val currentMethod: LoginMethod?,
    ) : ChangeLoginMethodUiState()

    enum class LoginMethod { KLARNA, EMAIL, GOOGLE, FACEBOOK }
}
