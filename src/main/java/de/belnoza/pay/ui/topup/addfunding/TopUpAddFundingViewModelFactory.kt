package de.belnoza.pay.ui.topup.addfunding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Creates the screen's view model through the factory injected into [activity]. */
internal class TopUpAddFundingViewModelFactory(private val activity: TopUpAddFundingCardActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = activity.presenterFactory.create() as T
}
