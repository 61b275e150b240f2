/*
 * Loads the selected and previous months and publishes a trend per transaction title comparing
 * both months' sums, largest current sum first.
 */
package de.belnoza.pay.ui.spendings.retailertrends

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.belnoza.pay.ui.spendings.Spendings
import java.time.YearMonth
import kotlinx.coroutines.launch
import trends.SpendingsRetailerTrendsAction
import trends.SpendingsRetailerTrendsState
import ui.mvi.BaseViewModel
import wallet.WalletService

/**
 * Each retailer of [month] against the month before.
 */
class PaySpendingRetailerTrendsViewModel(
    walletService: WalletService,
    month: YearMonth
) : BaseViewModel<SpendingsRetailerTrendsAction, SpendingsRetailerTrendsState>() {

    interface Factory {
        fun create(month: YearMonth): PaySpendingRetailerTrendsViewModel
    }

    private val state = MutableLiveData<SpendingsRetailerTrendsState>()
    override val uiStates: LiveData<SpendingsRetailerTrendsState> = state

    init {
        viewModelScope.launch {
            val months = Spendings.load(walletService, month, 2) ?: return@launch
            // Index 1 is the selected month because load lists oldest first. Titles seen only last
            // month get a current sum of zero, so they sort to the end.
            state.value = SpendingsRetailerTrendsState(months[1].trends(months[0]) { it.title })
        }
    }
}
