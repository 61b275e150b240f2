/*
 * Supplies a stream of optional store info for a provider. Predefined providers are looked up by
 * name in the current app state, and custom providers get a single empty Option. Each app-state
 * emission starts a backend request through switchMap, so a newer state drops the older request.
 * The response is mapped by StoreInfoResponseMapper, and errors are replaced by a fallback value.
 * That stream is combined with the latest fresh location from FreshLocationMapper, and
 * NearbyStoreMatcher builds each result. DistanceComparator orders store locations by distance
 * from a given location.
 */
package app.store.nearby

import app.state.AppStateManager
import app.location.wifi.LocationService
import io.reactivex.rxjava3.core.Flowable
import app.location.wifi.LocationState
import dto.json.ResourceProvider
import app.util.monad.Option
import de.belnoza.belnoza.library.communication.dto.app_state.AppState
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import de.belnoza.belnoza.library.communication.dto.store_info.StoreLocation
import fallback.ResponseFallback
import geo.GeoDistance
import location.LocationUtils
import net.dalvetec.SyncApi
import java.util.Comparator
import app.support.ViewUtils

class StoreInfoRepository(private val backend: SyncApi,
                          private val locationService: LocationService,
                          private val appStateManager: AppStateManager) : StoreInfoSource {

    override fun observeStoreInfo(provider: ResourceProvider): Flowable<Option<StoreInfo>> {
        return when (provider) {
            is ResourceProvider.PredefinedProvider -> observeStoreInfoById(provider.resourceName)
            is ResourceProvider.CustomProvider -> Flowable.just(Option.None)
        }
    }

    override fun observeStoreInfoById(legacyProviderId: String): Flowable<Option<StoreInfo>> {
        // combineLatest emits nothing until both the store stream and the location stream have
        // emitted once. After that, each new item from either side reruns NearbyStoreMatcher with
        // the other side's latest item.
        val storeInfos = appStateManager
                .getAppState()
                .switchMap { appState: AppState ->
                    val providerSource = appState.providerSources[legacyProviderId]
                    // A provider id missing from the app state's providerSources yields an empty
                    // Option rather than an error.
                    if (providerSource == null) {
                        Flowable.just(Option.None)
                    } else {
                        val storeInfoRequest = backend.getStoreInfo(providerSource)
                        val mappedStoreInfo = storeInfoRequest.map(StoreInfoResponseMapper(this))
                        // onErrorReturn turns a failed request into the ResponseFallback value.
                        // The failure therefore ends only this inner stream, and the outer stream
                        // keeps going.
                        mappedStoreInfo.onErrorReturn(ResponseFallback()).toFlowable()
                    }
                }
        val locations = locationService.locationState.map(FreshLocationMapper)
        return Flowable.combineLatest(storeInfos, locations, NearbyStoreMatcher(this))
    }

    class DistanceComparator(private val location: BelnozaLocation) : Comparator<StoreLocation> {

        /**
         * Both distances are recomputed on every comparison, so sorting repeats distance work for
         * the same location many times.
         */
        override fun compare(storeLocation1: StoreLocation, storeLocation2: StoreLocation): Int {
            val distance1 = GeoDistance.distanceTo(location, storeLocation1.location.lat, storeLocation1.location.lng)
            val distance2 = GeoDistance.distanceTo(location, storeLocation2.location.lat, storeLocation2.location.lng)
            return ViewUtils.compareNullable(distance1, distance2)
        }

    }

    object FreshLocationMapper : io.reactivex.rxjava3.functions.Function<LocationState, Option<BelnozaLocation>> {
        /**
         * Picks the better of the device and wifi locations. That location is kept only when its
         * accuracy is at most 500 and its age, current wall-clock time minus its time, is at most
         * LocationState.MAX_AGE_MILLIS. For example, accuracy 120 and an age of 30000 ms passes
         * only if MAX_AGE_MILLIS is at least 30000. When any check fails, freshLocation stays null
         * and that null is passed to Option.of.
         */
        override fun apply(locationState: LocationState): Option<BelnozaLocation> {
            var freshLocation: BelnozaLocation? = null
            val maxAgeMillis = LocationState.MAX_AGE_MILLIS

            val bestLocation = LocationUtils.pickBetterLocation(locationState.deviceLocation,
                    locationState.wifiLocation)
            if (bestLocation != null) {
                if (bestLocation.accuracy <= 500) {
                    val locationAgeMillis = System.currentTimeMillis() - bestLocation.time
                    val stellaLocation = bestLocation
                    if (locationAgeMillis <= maxAgeMillis) {
                        freshLocation = stellaLocation
                    }
                }
            }
            return Option.of(freshLocation)
        }
    }

}
