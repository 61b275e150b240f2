/*
 * Builds ScanningModeViewModel from the activity's injected assisted factory and the ResourcePath
 * stored in the intent extra "CARD_IDENTITY".
 */
package de.belnoza.ui.cards.detail.card

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.belnoza.syncclient.path.ResourcePath

class ScanningModeViewModelFactory(private val activity: ScanningModeActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val factory = activity.viewModelFactory
        // The !! throws NullPointerException if the extra is absent.
        val identity = activity.intent.getParcelableExtra<ResourcePath>("CARD_IDENTITY")!!
        return factory.createViewModel(identity) as T
    }
}
