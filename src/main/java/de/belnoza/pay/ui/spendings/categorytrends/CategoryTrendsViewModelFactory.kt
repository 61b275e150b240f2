package de.belnoza.pay.ui.spendings.categorytrends

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.belnoza.pay.ui.spendings.Spendings

/**
 * Creates the screen's view model for the month it was opened with.
 */
internal class CategoryTrendsViewModelFactory(private val activity: PaySpendingCategoryTrendsActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        activity.injector.create(Spendings.selectedMonth(activity.intent)) as T
}
