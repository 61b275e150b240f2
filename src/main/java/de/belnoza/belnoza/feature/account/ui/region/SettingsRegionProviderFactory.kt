/*
 * Builds view models for the region settings screen by delegating to the activity's own
 * viewModelFactory.
 */
package de.belnoza.belnoza.feature.account.ui.region

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SettingsRegionProviderFactory(private val activity: SettingsRegionActivity) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never consulted; whatever the activity's factory returns is cast to T
        // unchecked.
        @Suppress("UNCHECKED_CAST")
        return activity.viewModelFactory.create() as T
    }
}
