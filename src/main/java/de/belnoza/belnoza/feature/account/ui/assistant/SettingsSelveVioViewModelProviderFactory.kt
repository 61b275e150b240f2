/*
 * Builds view models for the provider by handing every request to the activity's own
 * viewModelFactory, whatever class is asked for.
 */
package de.belnoza.belnoza.feature.account.ui.assistant

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SettingsSelveVioViewModelProviderFactory(
    private val activity: SettingsSelveVioActivity
) : ViewModelProvider.Factory {
    /**
     * modelClass is not checked, so callers must request the type viewModelFactory.create returns;
     * the factory is read on each call.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return activity.viewModelFactory.create() as T
    }
}
