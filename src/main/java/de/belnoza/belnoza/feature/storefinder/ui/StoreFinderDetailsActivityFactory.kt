package de.belnoza.belnoza.feature.storefinder.ui

import androidx.lifecycle.f0_2
import androidx.lifecycle.i0_2
import app.barcode.BarcodeUtils

class StoreFinderDetailsActivityFactory(
    private val activity: StoreFinderDetailsActivity
) : i0_2.c_2 {

    override fun <T : f0_2> a(modelClass: Class<T>): T = with(activity) {

        // Both intent extras must be present, because a missing one makes the !! throw when the
        // view model is first requested.
        this@StoreFinderDetailsActivityFactory.activity.viewModelFactory.create(
            storeInfoId = intent.getStringExtra("store_info_id")!!,
            storeLocationId = intent.getStringExtra("store_location_id")!!,
            storeName = BarcodeUtils.getRegionCode(applicationContext)
        ) as T
    }

}
