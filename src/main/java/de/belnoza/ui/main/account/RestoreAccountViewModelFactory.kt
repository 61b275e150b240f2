/*
 * Supplies the activity's view model by delegating to the injected
 * RestoreAccountViewModel.Factory; the unchecked cast assumes the requested class is
 * RestoreAccountViewModel.
 */
package de.belnoza.ui.main.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class RestoreAccountViewModelFactory(
    private val activity: RestoreAccountActivity
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return activity.viewModelFactory.create() as T
    }

}
