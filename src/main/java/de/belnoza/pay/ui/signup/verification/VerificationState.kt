package de.belnoza.pay.ui.signup.verification

import ui.mvi.UiState

/** The ID verification: getting the capture's token, done, ended without a result, or no token given. */
sealed class VerificationState : UiState() {
    object Loading : VerificationState()
    object Finished : VerificationState()
    object Closed : VerificationState()
    object TokenFailure : VerificationState()
}
