package de.belnoza.pay.ui.topup.authentication

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Creates the screen's view model for its transaction through the factory injected into [activity]. */
internal class TopUpAuthenticationViewModelFactory(
    private val activity: TopUpAuthenticationActivity
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        activity.viewModelFactory.create(activity.transactionPath) as T
}
