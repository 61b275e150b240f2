package de.belnoza.pay.ui.topup.authentication

import ui.mvi.UiAction
import ui.mvi.UiState

sealed class TopUpAuthenticationState : UiState() {
    object Loading : TopUpAuthenticationState()
    data class Success(val onAction: () -> Unit) : TopUpAuthenticationState()
    data class Failure(val onAction: () -> Unit) : TopUpAuthenticationState()

    /** The card issuer's 3-D Secure page at [url]; its outcome goes to [onAuthenticated] or [onFailed]. */
    data class ThreeDs(val url: String, val onAuthenticated: (String) -> Unit, val onFailed: () -> Unit) : TopUpAuthenticationState()
}

sealed class TopUpAuthenticationAction : UiAction() {
    object Finish : TopUpAuthenticationAction()
}
