/*
 * Delegates every ViewModel request to the activity's viewModelFactory and ignores modelClass, so
 * the unchecked cast holds only when T matches what that factory creates.
 */
package de.belnoza.belnoza.feature.account.ui.auth.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AccountLoginViewModelFactory(
    private val activity: AccountLoginActivity
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return activity.viewModelFactory.create() as T
    }
}
