/*
 * Builds the view model from the activity's injected factory, using the store_id and source extras
 * of the launching intent. modelClass is ignored, a missing store_id throws, and source must be a
 * DisplaySource.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.store.DisplaySource

class StoreFinderViewModelFactory(
    private val activity: StoreFinderActivity
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return activity.viewModelFactory
            .create(
                activity.intent.getStringExtra("store_id")!!,
                activity.intent.getSerializableExtra("source") as DisplaySource
            ) as T
    }
}
