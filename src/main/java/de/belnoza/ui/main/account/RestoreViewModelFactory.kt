/*
 * Ignores the requested class and returns whatever the activity's viewModelFactory creates, cast
 * unchecked to the requested type.
 */
package de.belnoza.ui.main.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RestoreViewModelFactory(private val activity: RestoreAccountActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        activity.viewModelFactory.createViewModel() as T
}
