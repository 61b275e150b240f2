/*
 * Loads the two months ending at the selected one and publishes one trend per kind comparing them,
 * sorted by the selected month's sum, highest first.
 */
package de.belnoza.pay.ui.spendings.categorytrends

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.belnoza.pay.ui.spendings.Spendings
import java.time.YearMonth
import kotlinx.coroutines.launch
import n00.CategoryTrendsAction
import n00.CategoryTrendsState
import ui.mvi.BaseViewModel
import wallet.WalletService

/**
 * Each spending category of [month] against the month before.
 */
class CategoryTrendsViewModel(
    walletService: WalletService,
    month: YearMonth
) : BaseViewModel<CategoryTrendsAction, CategoryTrendsState>() {

    interface CategoryTrendsInjector {
        fun create(month: YearMonth): CategoryTrendsViewModel
    }

    private val state = MutableLiveData<CategoryTrendsState>()
    override val uiStates: LiveData<CategoryTrendsState> = state

    init {
        viewModelScope.launch {
            val months = Spendings.load(walletService, month, 2) ?: return@launch
            // load lists oldest first, so months[1] is the selected month and months[0] the one
            // before. A kind seen in only one month still gets a trend, with zero for the other
            // month.
            state.value = CategoryTrendsState(months[1].trends(months[0]) { it.kind })
        }
    }
}
