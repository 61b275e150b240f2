package de.belnoza.belnoza.feature.account.ui.deleteaccount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the view model through the factory injected into the [activity].
 */
class ViewModelProviderFactory(private val activity: DeleteAccountActivity) : ViewModelProvider.Factory {
    /**
     * Unchecked cast: the factory always builds a DeleteAccountViewModel, whatever modelClass asks
     * for, so it fits only that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        activity.viewModelFactory.create() as T
}
