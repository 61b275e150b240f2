package de.belnoza.pay.ui.settings.freeze

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ui.mvi.BaseViewModel
import ui.mvi.UiAction
import wallet.WalletService

/**
 * Loads whether the account's payment card is frozen and freezes or unfreezes it at the pay backend.
 */
class FreezeViewModel(
    private val walletService: WalletService
) : BaseViewModel<UiAction, FreezeUiState>() {

    interface Factory2 {
        fun create(): FreezeViewModel
    }

    private val state = MutableLiveData<FreezeUiState>(FreezeUiState.Loading)
    override val uiStates: LiveData<FreezeUiState> = state

    init {
        viewModelScope.launch {
            val frozen = walletService.getCard()?.frozen
            state.value = if (frozen == null) FreezeUiState.NoCard else FreezeUiState.Card(frozen)
        }
    }

    /** Freezes the card ([frozen] true) or unfreezes it; on a refusal the card keeps its state. */
    fun setFrozen(frozen: Boolean) {
        val card = state.value as? FreezeUiState.Card ?: return
        state.value = card.copy(updating = true, failed = false)
        viewModelScope.launch {
            val now = walletService.setCardFrozen(frozen)
            state.value = if (now == null) card.copy(failed = true) else FreezeUiState.Card(now)
        }
    }
}
