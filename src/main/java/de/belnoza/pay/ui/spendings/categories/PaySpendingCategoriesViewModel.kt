/*
 * Loads the selected month's spendings once, grouped by transaction kind with the biggest sum
 * first, and publishes them with the month's total.
 */
package de.belnoza.pay.ui.spendings.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.belnoza.pay.ui.spendings.Spendings
import java.time.YearMonth
import kotlinx.coroutines.launch
import spendingcategories.PaySpendingCategoriesUiAction
import spendingcategories.PaySpendingCategoriesUiState
import ui.mvi.BaseViewModel
import wallet.WalletService

/**
 * All spending categories of [month] against the month's total.
 */
class PaySpendingCategoriesViewModel(
    walletService: WalletService,
    month: YearMonth
) : BaseViewModel<PaySpendingCategoriesUiAction, PaySpendingCategoriesUiState>() {

    /**
     * Takes the month the screen was opened for.
     */
    interface PaySpendingCategoriesViewModelFactory {
        fun create(month: YearMonth): PaySpendingCategoriesViewModel
    }

    private val state = MutableLiveData<PaySpendingCategoriesUiState>()
    override val uiStates: LiveData<PaySpendingCategoriesUiState> = state

    init {
        viewModelScope.launch {
            // With its default of one month, load returns a single-element list, so last() is the
            // selected month. A failed load leaves the state unset.
            val spendings = Spendings.load(walletService, month)?.last() ?: return@launch
            state.value = PaySpendingCategoriesUiState(spendings.byCategory(), spendings.total)
        }
    }
}
