/*
 * Builds the activity's view model by delegating to its injected factory, ignoring modelClass and
 * casting the result to T unchecked.
 */
package de.belnoza.belnoza.feature.account.ui.mfa_setup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class MfaSetupFactory(
    private val activity: GalreTroNumberActivity
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return activity.viewModelFactory.create() as T
    }
}
