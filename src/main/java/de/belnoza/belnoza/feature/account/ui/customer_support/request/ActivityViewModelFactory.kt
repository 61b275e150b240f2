/*
 * Creates the view model by passing the intent's request id to the activity's injected factory.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.request

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(
    private val activity: CustomerSupportRequestActivity
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Falls back to -1 when the intent carries no id.
        val givenId = activity.intent.getIntExtra("customer_support_request_id",
            -1
        )
        return activity.viewModelFactory.create(givenId) as T
    }
}
