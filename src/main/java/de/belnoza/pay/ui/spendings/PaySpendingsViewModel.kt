/*
 * Loads the current month's spendings together with the month before and exposes them, oldest
 * first, as one UI state whose callback forwards navigation actions.
 */
package de.belnoza.pay.ui.spendings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.time.YearMonth
import kotlinx.coroutines.launch
import spendingsoverview.PaySpendingsUiState
import ui.mvi.BaseViewModel
import wallet.WalletService

/**
 * The card's spendings of this month, with the month before it for the trends.
 */
class PaySpendingsViewModel(
    private val walletService: WalletService
) : BaseViewModel<PaySpendingsAction, PaySpendingsUiState>() {

    interface Factory {
        fun create(): PaySpendingsViewModel
    }

    private val state = MutableLiveData<PaySpendingsUiState>()
    override val uiStates: LiveData<PaySpendingsUiState> = state

    init {
        viewModelScope.launch {
            // If the balance or the transactions can't be loaded, no state is ever posted, so
            // observers see nothing.
            val months = Spendings.load(walletService, YearMonth.now(), TREND_MONTHS) ?: return@launch
            state.value = PaySpendingsUiState(months, ::sendAction)
        }
    }

    companion object {
        const val TREND_MONTHS = 2
    }
}
