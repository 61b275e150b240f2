package de.belnoza.pay.ui.transactions.alltransactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the list's view model through the factory injected into [activity].
 */
internal class PayAllTransactionsViewModelProvider(
    private val activity: PayAllTransactionsActivity
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = activity.viewModelFactory.create() as T
}
