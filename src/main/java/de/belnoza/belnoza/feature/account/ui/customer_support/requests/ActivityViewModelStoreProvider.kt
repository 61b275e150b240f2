/*
 * Supplies the activity's ViewModelStore on demand, so the screen's view model is stored with, and
 * scoped to, that activity.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.requests

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
