/*
 * Builds the view model from the activity's injected factory, ignoring modelClass; the unchecked
 * cast assumes the requested class matches.
 */
package de.belnoza.belnoza.feature.account.ui.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SettingsAdvancedViewModelFactory(
    private val activity: SettingsAdvancedActivity,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return activity.viewModelFactory.create() as T
    }
}
