/*
 * Returns the given activity's view model store, reading the property anew each time it is
 * invoked.
 */
package de.belnoza.belnoza.feature.passes.ui.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
