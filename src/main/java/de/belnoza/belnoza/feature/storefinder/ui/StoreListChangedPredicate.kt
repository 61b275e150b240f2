package de.belnoza.belnoza.feature.storefinder.ui

import common.monad.Option
import store.info.StoreInfo

internal class StoreListChangedPredicate : io.reactivex.rxjava3.functions.BiPredicate<Option<StoreInfo>, Option<StoreInfo>> {

    override fun test(
        current: Option<StoreInfo>,
        newState: Option<StoreInfo>
    ): Boolean {

        // A missing store info and a null location list both count as zero locations.
        val currentStoreLocations = current.value
            ?.storeLocations?.size ?: 0

        val newStoreLocations = newState.value
            ?.storeLocations?.size ?: 0

        // Treats two states as equal unless store locations appear where there were none before
        return !(currentStoreLocations == 0 && newStoreLocations != 0)

    }
}
