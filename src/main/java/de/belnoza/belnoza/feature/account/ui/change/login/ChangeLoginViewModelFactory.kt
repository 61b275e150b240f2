/*
 * Lets ViewModelProvider build this screen's view model by delegating to the activity's own
 * viewModelFactory, whatever class is requested.
 */
package de.belnoza.belnoza.feature.account.ui.change.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ChangeLoginViewModelFactory(private val activity: ChangeLoginMethodActivity) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        activity.viewModelFactory.create() as T
}
