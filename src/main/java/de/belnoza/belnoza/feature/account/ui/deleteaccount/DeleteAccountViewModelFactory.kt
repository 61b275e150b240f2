/*
 * Hands the activity's injected factory to ViewModelProvider and returns its product for any
 * requested class.
 */
package de.belnoza.belnoza.feature.account.ui.deleteaccount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DeleteAccountViewModelFactory(
    private val activity: DeleteAccountActivity
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, and the cast is unchecked.
        return activity.viewModelFactory.create() as T
    }
}
