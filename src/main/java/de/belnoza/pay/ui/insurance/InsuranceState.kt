package de.belnoza.pay.ui.insurance

import ui.mvi.UiState

/**
 * The claim screen: preparing the claim, or it could not be started.
 */
sealed class InsuranceState : UiState() {
    object Content : InsuranceState()
    object Failure : InsuranceState()
}
