/*
 * With location permission denied, emits one RequiresPermission state whose action asks the view
 * model for permission. Otherwise it switches to the store info stream for the card's provider and
 * passes each value, together with the current permission level, to StoresStateMapper.
 */
package de.belnoza.ui.cards.detail

import app.loyalty.LoyaltyCardPlus
import app.util.monad.Option
import app.permissions.PermissionLevel

/**
 * Maps location permission state to store info.
 */
internal class LocationPermissionMapper(
        private val viewModel: CardDetailViewModel,
        private val card: LoyaltyCardPlus,
) : io.reactivex.rxjava3.functions.Function<PermissionLevel, io.reactivex.rxjava3.core.Flowable<Option<CardDetailViewState.StoresItemState>>> {
    override fun apply(locationPermission: PermissionLevel): io.reactivex.rxjava3.core.Flowable<Option<CardDetailViewState.StoresItemState>> {
        if (locationPermission == PermissionLevel.Denied) {
            val permissionState = CardDetailViewState.StoresItemState.RequiresPermission(
                    viewModel::requestLocationPermission)
            return io.reactivex.rxjava3.core.Flowable.just(Option.Some(permissionState))
        }

        // switchMap cancels the location stream built for an older store info as soon as a newer
        // store info arrives.
        return viewModel.storeInfoService.get().observeStoreInfo(card.provider).switchMap(
                StoresStateMapper(locationPermission, viewModel))
    }
}
