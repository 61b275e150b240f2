package de.belnoza.pay.ui.topup.methodselection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Creates the screen's view model through the factory injected into [activity]. */
internal class TopUpMethodSelectionViewModelProviderFactory(
    private val activity: TopUpMethodSelectionActivity
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = activity.viewModelFactory.create() as T
}
