/*
 * Builds the stores block from the store's location list and the latest device location, picking
 * the store nearest to the device. Distances come from Location.distanceBetween in meters. Without
 * a device location every distance is null, and the pick falls to the first store in the list. An
 * empty store list still gives an Available state, with every field null and a click action that
 * does nothing.
 */
package de.belnoza.ui.cards.detail

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import location.LocationState
import app.logging.Logger2
import app.util.monad.Option
import store.info.OpeningHoursHelper
import app.store.nearby.StoreInfo
import kotlin.math.roundToInt

internal class LocationStateMapper(
        private val viewModel: CardDetailViewModel,
        private val storeInfo: StoreInfo
) : io.reactivex.rxjava3.functions.Function<LocationState, Option<CardDetailViewState.StoresItemState>> {

    @Suppress("ReplaceSingleLineLet")
    override fun apply(locationState: LocationState): Option<CardDetailViewState.StoresItemState> {
        Logger2.log("CardDetailViewModel: new location state - $locationState")
        val locations = storeInfo.storeLocations

        val storesState = when(locations.isEmpty()) {
            false -> {
                val firstStore = locations
                        .map { location -> location to locationState.deviceLocation?.let {
                            // distanceBetween writes its result into the first slot of this
                            // one-element array.
                            val distance = FloatArray(1)
                            Location.distanceBetween(
                                    it.latitude, it.longitude,
                                    location.location.lat, location.location.lng,
                                    distance
                            )
                            distance[0]
                        }}
                        .minBy { it.second ?: Float.MAX_VALUE }

                CardDetailViewState.StoresItemState.Available(
                        storeName = firstStore.first.title,
                        openText = firstStore.first.hours?.let { OpeningHoursHelper.getCurrentClosingTime(it) },
                        storeLocation = firstStore.first.location
                                .let { LatLng(it.lat, it.lng) },
                        distance = firstStore.second?.roundToInt(),
                        onCardClicked = viewModel::openStoreDetails
                )
            }
            true -> {
                CardDetailViewState.StoresItemState.Available(
                        storeName = null,
                        openText = null,
                        storeLocation = null,
                        distance = null,
                        onCardClicked = {}
                )
            }
        }


        return Option.Some(storesState)
    }
}
