/*
 * Takes the store info for one provider under a known permission level. When store info is
 * present, it follows the device location state and turns each location update into a stores block
 * through LocationStateMapper. When store info is absent, it emits one empty option. The log line
 * records the permission level and whether store info exists.
 */
package de.belnoza.ui.cards.detail

import app.logging.Logger2
import app.util.monad.Option
import app.permissions.PermissionLevel
import app.store.nearby.StoreInfo

internal class StoresStateMapper(
        private val locationPermissionState: PermissionLevel,
        private val viewModel: CardDetailViewModel,
) : io.reactivex.rxjava3.functions.Function<Option<StoreInfo>, io.reactivex.rxjava3.core.Flowable<Option<CardDetailViewState.StoresItemState>>> {
    override fun apply(storeInfoOptional: Option<StoreInfo>): io.reactivex.rxjava3.core.Flowable<Option<CardDetailViewState.StoresItemState>> {
        Logger2.log(
            "%s: stores state changed to locationPermissionState=%s, %s(hasStoreInfo)",
            "CardDetailViewModel",
            locationPermissionState,
            storeInfoOptional.getOrNull() != null,
        )

        val storeInfo = storeInfoOptional.getOrNull()

        return when(storeInfo) {
            null -> io.reactivex.rxjava3.core.Flowable.just(Option.None)
            else -> viewModel.locationService.get().getLocationState().map(
                    LocationStateMapper(viewModel, storeInfo))
        }
    }
}
