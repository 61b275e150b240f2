/*
 * Returns the activity's view model store only when invoked, so a field initializer can create it
 * while the activity is still being constructed.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreLookup(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
