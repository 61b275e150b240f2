/*
 * Builds the view model through the factory injected into ChangePhoneNumberActivity, ignoring
 * modelClass and casting the result unchecked.
 */
package de.belnoza.belnoza.feature.account.ui.change.phonenumber

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactory(
    private val activity: ChangePhoneNumberActivity,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return activity.viewModelFactory.create() as T
    }
}
