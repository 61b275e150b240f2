/*
 * Starts in Loading and switches once to Loaded with the PIN, or to Error when the backend returns
 * none. The PIN is fetched only on creation, and nothing here retries.
 */
package de.belnoza.pay.ui.settings.pin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ui.mvi.BaseViewModel
import ui.mvi.UiAction
import wallet.WalletService

/**
 * Asks the pay backend for the PIN of the account's payment card.
 */
class DisplayPinViewModel(
    private val walletService: WalletService
) : BaseViewModel<UiAction, DisplayPinUiState>() {

    interface Factory {
        fun create(): DisplayPinViewModel
    }

    /**
     * Loading is set before the fetch starts, so the first value an observer sees is Loading.
     */
    private val state = MutableLiveData<DisplayPinUiState>(DisplayPinUiState.Loading)
    override val uiStates: LiveData<DisplayPinUiState> = state

    init {
        viewModelScope.launch {
            val pin = walletService.getCardPin()
            state.value = if (pin == null) DisplayPinUiState.Error else DisplayPinUiState.Loaded(pin)
        }
    }
}
