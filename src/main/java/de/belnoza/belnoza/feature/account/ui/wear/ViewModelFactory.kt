/*
 * Adapts the activity's injected factory to ViewModelProvider.Factory. Whatever class is
 * requested, it returns a new SettingsWearablesViewModel cast to T.
 */
package de.belnoza.belnoza.feature.account.ui.wear

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(
    private val activity: SettingsWearablesActivity
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return activity.viewModelFactory.create() as T
    }
}
