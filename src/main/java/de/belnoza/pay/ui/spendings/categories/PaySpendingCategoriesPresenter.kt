package de.belnoza.pay.ui.spendings.categories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.belnoza.pay.ui.spendings.Spendings

/**
 * Creates the screen's view model for the month it was opened with.
 */
internal class PaySpendingCategoriesPresenter(private val activity: PaySpendingCategoriesActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        activity.viewModelFactory.create(Spendings.selectedMonth(activity.intent)) as T
}
