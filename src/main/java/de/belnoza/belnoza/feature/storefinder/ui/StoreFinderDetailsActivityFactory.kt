/*
 * Builds the details view model by reading the store ids from the activity's intent and passing
 * them to the activity's viewModelFactory; the same view model comes back whatever class is
 * requested.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StoreFinderDetailsActivityFactory(
    private val activity: StoreFinderDetailsActivity
) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked because modelClass is ignored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = with(activity) {

        // Both extras must be present, or !! throws; the third argument is the country of the
        // first configured locale.
        this@StoreFinderDetailsActivityFactory.activity.viewModelFactory.create(
            storeInfoId = intent.getStringExtra("store_info_id")!!,
            storeLocationId = intent.getStringExtra("store_location_id")!!,
            storeName = applicationContext.resources.configuration.locales[0].country
        ) as T
    }

}
