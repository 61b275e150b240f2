/*
 * Starts in Loading and replaces it once, with Available holding the number or with NotAvailable.
 * Every state carries the same callback that opens the FX rates, so that link works while loading
 * too.
 */
package de.belnoza.pay.ui.settings.online

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ui.mvi.BaseViewModel
import ui.mvi.UiAction
import wallet.WalletService

/**
 * Loads the number of the account's payment card from the pay backend.
 */
class ShowCardNumberViewModel(
    private val walletService: WalletService
) : BaseViewModel<UiAction, ShowCardNumberUiState>() {

    interface Factory {
        fun create(): ShowCardNumberViewModel
    }

    /**
     * One lambda is shared by all states; it emits OpenFxRates for the activity to handle.
     */
    private val openFxRates: () -> Unit = { sendAction(ShowCardNumberUiAction.OpenFxRates) }

    /**
     * The initial value is set at construction, so observers get Loading at once, before the
     * coroutine finishes.
     */
    private val state = MutableLiveData<ShowCardNumberUiState>(ShowCardNumberUiState.Loading(openFxRates))
    override val uiStates: LiveData<ShowCardNumberUiState> = state

    init {
        viewModelScope.launch {
            val number = walletService.getCard()?.number
            // No card and a card without a number both lead to NotAvailable.
            state.value = if (number == null) {
                ShowCardNumberUiState.NotAvailable(openFxRates)
            } else {
                ShowCardNumberUiState.Available(number, openFxRates)
            }
        }
    }
}
