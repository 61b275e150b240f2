/*
 * Supplies view models to the lifecycle provider by delegating each request to the activity's
 * viewModelFactory.
 */
package de.belnoza.belnoza.feature.account.ui.change.phonenumber

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ChangePhoneNumberViewModelFactory(
    private val activity: ChangePhoneNumberActivity
) : ViewModelProvider.Factory {
    /**
     * modelClass is never consulted, so every requested class receives whatever
     * activity.viewModelFactory.create() builds.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        activity.viewModelFactory.create() as T
}
