/*
 * Loads the transactions for a search text and publishes them grouped by month. The first load has
 * no query, and each QueryTextChangedAction starts a new one. Clicks become
 * OpenTransactionDetailsAction with the transaction id.
 */
package de.belnoza.pay.ui.transactions.alltransactions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.time.YearMonth
import java.time.ZoneId
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import transactionsstate.PayAllTransactionsUiState
import ui.mvi.BaseViewModel
import wallet.WalletService

/**
 * The payment card's transactions from the pay backend, grouped by month; a search text narrows
 * them down.
 */
class PayAllTransactionsViewModel(
    private val walletService: WalletService
) : BaseViewModel<PayAllTransactionsAction, PayAllTransactionsUiState>() {

    interface PayAllTransactionsViewModelFactory {
        fun create(): PayAllTransactionsViewModel
    }

    private val state = MutableLiveData<PayAllTransactionsUiState>()
    override val uiStates: LiveData<PayAllTransactionsUiState> = state

    private var loading: Job? = null

    init {
        load(null)
    }

    fun setUiAction(action: PayAllTransactionsQueryAction) {
        when (action) {
            is PayAllTransactionsQueryAction.QueryTextChangedAction -> load(action.query)
        }
    }

    /** Opens the details of [transaction]. */
    fun onTransactionClicked(transaction: WalletService.Transaction) {
        sendAction(PayAllTransactionsAction.OpenTransactionDetailsAction(transaction.id))
    }

    private fun load(query: String?) {
        // a newer search replaces the one still loading
        loading?.cancel()
        loading = viewModelScope.launch {
            // A null result leaves the previously shown list in place.
            val transactions = walletService.getTransactions(query) ?: return@launch
            // Months come from createdAt in the device's time zone, so a transaction just before
            // midnight UTC can fall into the next month east of UTC. groupBy keeps the order in
            // which months first appear and the order within each month.
            state.value = PayAllTransactionsUiState(
                transactions.groupBy { YearMonth.from(it.createdAt.atZone(ZoneId.systemDefault())) }
            )
        }
    }
}
