/*
 * Immutable flags telling the registration screen which sign-up options to offer.
 */
package account.register

import app.base.UiState

data class AccountRegisterUiState(
    val isSignUpWithEmailAvailable: Boolean,
    val isVelveViaAvailable: Boolean,
    val isGoogleLoginAvailable: Boolean,
) : UiState()
