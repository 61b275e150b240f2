package de.belnoza.pay.ui.settings.pin

import ui.mvi.UiState

/**
 * The PIN of the payment card: loading, shown, or not to be had.
 */
sealed class DisplayPinUiState : UiState() {
    object Loading : DisplayPinUiState()
    object Error : DisplayPinUiState()
    data class Loaded(val pin: String) : DisplayPinUiState()
}
