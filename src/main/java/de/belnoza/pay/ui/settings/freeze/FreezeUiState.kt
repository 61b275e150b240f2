package de.belnoza.pay.ui.settings.freeze

import ui.mvi.UiState

/**
 * The payment card's freeze switch: loading, no card to freeze, or the card with its frozen flag.
 */
sealed class FreezeUiState : UiState() {
    object Loading : FreezeUiState()
    object NoCard : FreezeUiState()
    data class Card(val frozen: Boolean, val updating: Boolean = false, val failed: Boolean = false) : FreezeUiState()
}
