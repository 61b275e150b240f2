/*
 * Builds the detail screen's view model from its activity. It reads the store info id and the
 * store location id from the launching intent and passes them to the activity's injected factory.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StoreFinderDetailsViewModelProvider(private val storeFinderDetailsActivity: StoreFinderDetailsActivity) :
    ViewModelProvider.Factory {

    /**
     * The cast is unchecked because the factory's return type does not depend on modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val factory = storeFinderDetailsActivity.viewModelFactory
        // Both extras must be present, or the !! throws when the view model is first created.
        val storeInfoId = storeFinderDetailsActivity.intent.getStringExtra("store_info_id")!!
        val storeLocationId = storeFinderDetailsActivity.intent.getStringExtra("store_location_id")!!
        return factory.create(
            storeInfoId,
            storeLocationId,
            com.bumptech.glide.manager.f_2.l(storeFinderDetailsActivity.applicationContext)
        ) as T
    }
}
