package de.belnoza.pay.ui.spendings.retailers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.belnoza.pay.ui.spendings.Spendings

/**
 * Creates the screen's view model for the month it was opened with.
 */
internal class RetailersViewModelFactory(private val activity: PaySpendingRetailersActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        activity.injector.create(Spendings.selectedMonth(activity.intent)) as T
}
