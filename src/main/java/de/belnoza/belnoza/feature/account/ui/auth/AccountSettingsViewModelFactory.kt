/*
 * Connects ViewModelProvider to the activity's injected factory, so viewModels() gets an instance
 * built there.
 */
package de.belnoza.belnoza.feature.account.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class AccountSettingsViewModelFactory(private val activity: AccountSettingsActivity) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so the unchecked cast succeeds only when AccountSettingsViewModel
        // is the requested type.
        return activity.viewModelFactory.createViewModel() as T
    }
}
