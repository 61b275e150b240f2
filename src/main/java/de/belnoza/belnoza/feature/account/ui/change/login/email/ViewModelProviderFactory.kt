/*
 * ViewModelProvider.Factory that ignores the requested class and builds the view model through the
 * activity's own factory, passing it the restore_token extra.
 */
package de.belnoza.belnoza.feature.account.ui.change.login.email

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ViewModelProviderFactory(activity: ChangeLoginMethodEmailActivity) : ViewModelProvider.Factory {
    private val activityRef = activity

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModelFactory = activityRef.viewModelFactory
        // getStringExtra returns null when the extra is absent, and that null is passed on
        // unchanged.
        val restoreToken = activityRef.intent.getStringExtra("restore_token")
        return viewModelFactory.create(restoreToken) as T
    }
}
