package de.belnoza.pay.ui.signup.benefits

import ui.mvi.UiState

/**
 * The first sign-up step: the card product's configuration for the user is loading, is offered to
 * nobody here, or the card could not be activated.
 */
sealed class BenefitsState : UiState() {
    object Loading : BenefitsState()
    object NoProductConfig : BenefitsState()
    object ActivationFailed : BenefitsState()
}
