/*
 * Turns an optional store info into a stream: when present, the view model's location feed mapped
 * by a LocationStateMapper bound to that store; when absent, a single empty option. Each call
 * first logs the permission state and whether store info exists.
 */
package de.belnoza.ui.cards.detail

import functions.Function2
import logging.Logger
import app.util.monad.Option
import operators.FlowableMap
import app.permission.PermissionState
import reactive.Flowable
import app.store.nearby.StoreInfo

class StoreInfoMapper<T, R>(
    private val locationPermissionState: PermissionState,
    private val viewModel: CardDetailViewModel
) : Function2<T, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R {
        val storeInfo = t as Option<StoreInfo>
        Logger.d(
            "%s: stores state changed to locationPermissionState=%s, %s(hasStoreInfo)",
            "CardDetailViewModel", locationPermissionState, storeInfo.getOrNull() != null
        )
        // Without a store no location feed is requested, and the empty option is emitted once.
        return (storeInfo.getOrNull()?.let {
            FlowableMap(
                viewModel.locationService.get().getLocationFeed(),
                LocationStateMapper(viewModel, it)
            )
        } ?: Flowable.just(Option.None)) as R
    }
}
