package de.belnoza.pay.ui.signup.funding.googlepay

import app.asset.LocalizedText
import ui.mvi.UiState

/** The first top-up with Google Pay: checking Google Pay, or the amount form. */
sealed class PaySignUpGooglePayState : UiState() {
    object Loading : PaySignUpGooglePayState()

    /** [selectedFunding] is null while Google Pay can't be used on this device. */
    data class Loaded(
        val selectedFunding: String?,
        val onSubmit: () -> Unit,
        val prefix: String,
        val onAmountChanged: (String?) -> Unit,
        val validationErrors: List<ValidationError>,
    ) : PaySignUpGooglePayState()

    data class ValidationError(val message: LocalizedText)
}
