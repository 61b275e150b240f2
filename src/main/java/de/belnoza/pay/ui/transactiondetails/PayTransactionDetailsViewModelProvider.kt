package de.belnoza.pay.ui.transactiondetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the details' view model for the transaction the intent names, through the factory
 * injected into [activity]. The `!!` throws if the intent lacks "extra_transaction_identity".
 */
internal class PayTransactionDetailsViewModelProvider(
    private val activity: PayTransactionDetailsActivity
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        activity.viewModelFactory.create(activity.intent.getStringExtra("extra_transaction_identity")!!) as T
}
