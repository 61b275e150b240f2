package de.belnoza.pay.ui.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Creates the overview's view model through the factory injected into [fragment]. */
internal class PayOverviewViewModelProviderFactory(private val fragment: PayOverviewFragment) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = fragment.viewModelFactory.create() as T
}
