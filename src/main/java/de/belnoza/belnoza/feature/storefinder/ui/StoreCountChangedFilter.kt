package de.belnoza.belnoza.feature.storefinder.ui

import io.reactivex.rxjava3.functions.BiPredicate
import app.util.monad.Option
import app.store.nearby.StoreInfo

/**
 * A missing store info counts as 0 stores. After the first non-empty list, changes in details or
 * count are dropped, so the list is not rebuilt for them.
 */
object StoreCountChangedFilter : BiPredicate<Option<StoreInfo>, Option<StoreInfo>> {
    override fun test(current: Option<StoreInfo>, new: Option<StoreInfo>): Boolean {
        val oldStoreCount = current.getOrNull()?.storeLocations?.size ?: 0
        val newStoreCount = new.getOrNull()?.storeLocations?.size ?: 0

        // Returning true drops the new item, so only stores appearing after an empty list pass.
        val storesAdded = oldStoreCount == 0 && newStoreCount != 0

        return !storesAdded
    }
}
