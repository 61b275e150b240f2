/*
 * Loads the selected month's spendings once and publishes them grouped by transaction title,
 * biggest sum first, together with the month's total.
 */
package de.belnoza.pay.ui.spendings.retailers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.belnoza.pay.ui.spendings.Spendings
import java.time.YearMonth
import kotlinx.coroutines.launch
import o00.RetailersAction
import o00.RetailersState
import ui.mvi.BaseViewModel
import wallet.WalletService

/**
 * All retailers of [month] against the month's total.
 */
class RetailersViewModel(
    walletService: WalletService,
    month: YearMonth
) : BaseViewModel<RetailersAction, RetailersState>() {

    interface RetailersInjector {
        fun create(month: YearMonth): RetailersViewModel
    }

    private val state = MutableLiveData<RetailersState>()
    override val uiStates: LiveData<RetailersState> = state

    init {
        viewModelScope.launch {
            // With one month requested, the list holds exactly that month at index 0. A null
            // result means nothing is published.
            val months = Spendings.load(walletService, month, 1) ?: return@launch
            state.value = RetailersState(months[0].byRetailer(), months[0].total)
        }
    }
}
