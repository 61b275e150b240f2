package de.belnoza.pay.ui.settings.pin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the screen's view model through the factory injected into [activity].
 */
internal class DisplayPinViewModelProviderFactory(private val activity: DisplayPinActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = activity.pinViewModelFactory.create() as T
}
