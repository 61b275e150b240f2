/*
 * Connects the activity's injected factory to ViewModelProvider, building the view model from the
 * launch source whatever class is requested.
 */
package de.belnoza.ui.cards.stores

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(
    private val activity: SelectProviderActivity,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return activity.viewModelFactory.create(activity.source) as T
    }
}
