/*
 * Builds the screen's view model from the activity's injected factory, reading the category id
 * from the launching intent; a missing extra yields -1.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.requests

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ViewModelProviderFactory(
    private val activity: CustomerSupportRequestListActivity
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        activity.run {
            viewModelFactory.create(
                this.intent.getIntExtra(
                    "customer_support_request_category_id",
                    -1
                )
            )
        } as T
}
