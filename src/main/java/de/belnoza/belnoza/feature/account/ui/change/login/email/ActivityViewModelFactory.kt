/*
 * Builds the email-change view model for ChangeLoginMethodEmailActivity by passing the intent's
 * "restore_token" extra to the activity's assisted factory. The extra is null when absent, and
 * modelClass is ignored.
 */
package de.belnoza.belnoza.feature.account.ui.change.login.email

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(
    private val activity: ChangeLoginMethodEmailActivity,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return activity.viewModelFactory.create(
            activity.intent.getStringExtra("restore_token"),
        ) as T
    }
}
