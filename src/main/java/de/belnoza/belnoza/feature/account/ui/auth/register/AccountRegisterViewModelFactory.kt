/*
 * Builds view models for the register screen by returning whatever the activity's
 * viewModelProvider yields, whatever class is requested.
 */
package de.belnoza.belnoza.feature.account.ui.auth.register

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AccountRegisterViewModelFactory(val activity: AccountRegisterActivity) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return activity.viewModelProvider.get() as T
    }
}
