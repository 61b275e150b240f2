/*
 * Lifecycle factory that hands model creation to the activity's own model factory.
 */
package de.belnoza.ui.cards.stores

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SelectProviderViewModelFactory(val activity: SelectProviderActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass and builds from activity.source, so every requested type gets that
        // one model through an unchecked cast.
        return activity.viewModelFactory.create(activity.source) as T
    }
}
