/*
 * Creates the support request screen's view model by passing the request id from the activity's
 * intent to the activity's own factory.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.request

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SupportRequestViewModelProviderFactory(private val activity: CustomerSupportRequestActivity) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = activity.viewModelFactory.create(
        activity.intent.getIntExtra(
            "customer_support_request_id",
            -1,
        ),
    ) as T
}
