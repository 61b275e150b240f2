/*
 * Hands ViewModelProvider the view model built by the activity's own viewModelFactory, whatever
 * modelClass was requested.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.categories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(
    private val activity: CustomerSupportCategoryListActivity
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return activity.viewModelFactory.create() as T
    }
}
