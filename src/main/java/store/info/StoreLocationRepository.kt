/*
 * Supplies store info for a provider as a stream that pairs the store data fetched for the
 * provider's source with the latest fresh location. Each app state emission looks up the source id
 * and switchMaps to a backend request, so a newer app state replaces a pending one. Location
 * states are reduced to an Option of a location that is both accurate enough and recent enough.
 * combineLatest emits only after both streams have emitted, then again on every later emission of
 * either, handing both values to NearbyStoreCombiner.
 */
package store.info

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function as ThrowingFunction
import app.state.AppStateManager
import app.sync.resources.ResourceProvider
import common.monad.Option
import de.belnoza.belnoza.library.communication.dto.app_state.AppState
import de.belnoza.belnoza.library.communication.dto.store_info.StoreInfoDto
import de.belnoza.belnoza.library.communication.dto.store_info.StoreLocation
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import geo.GeoDistance
import location.LocationService
import location.LocationState
import location.util.LocationPicker
import net.dalvetec.SyncApi
import java.util.Comparator

class StoreLocationRepository(
    val backend: SyncApi,
    val locationService: LocationService,
    val appStateManager: AppStateManager
) : StoreInfoRepository
{
    //
    // public overrides
    //
    override fun fetchStoreInfoById(legacyProviderId: String): Flowable<Option<StoreInfo>>
    {
        val fetchedStores = appStateManager.getAppState().switchMap(
                ProviderSourceMapper(legacyProviderId)
        )

        val freshLocation = locationService
                .getLocationState()
                .map(FreshLocationMapper)

        return Flowable
            .combineLatest(
                fetchedStores,
                freshLocation,
                NearbyStoreCombiner(this)
            )
    }

    override fun fetchStoreInfoByRef(provider: ResourceProvider): Flowable<Option<StoreInfo>>
    {
        // Custom providers yield one empty Option without any request. Predefined providers use
        // their resource key as the legacy provider id.
        return when (provider)
        {
            is ResourceProvider.CustomProvider -> Flowable.just(Option.None)
            is ResourceProvider.PredefinedProvider -> fetchStoreInfoById(provider.resourceKey)
        }
    }

    //
    // inner classes
    //
    inner class ProviderSourceMapper(val legacyProviderId: String) : ThrowingFunction<AppState, Flowable<Option<StoreInfoDto>>>
    {
        override fun apply(appState: AppState): Flowable<Option<StoreInfoDto>>
        {
            // A provider id missing from providerSources yields a single empty Option instead of a
            // backend call.
            return when (val sourceId = appState.providerSources[legacyProviderId])
            {
                null -> Flowable.just(Option.None)
                else ->
                {
                    // A successful call is mapped by StoreInfoResponseMapper. A failed call is
                    // replaced by whatever StoreInfoErrorMapper(0) returns, so the error does not
                    // terminate the combined stream.
                    backend
                        .getStoreInfo(sourceId)
                        .map(StoreInfoResponseMapper(this@StoreLocationRepository))
                        .onErrorReturn { StoreInfoErrorMapper(0).apply(it) as Option<StoreInfoDto> }
                        .toFlowable()
                }
            }
        }
    }

    object FreshLocationMapper : ThrowingFunction<LocationState, Option<BelnozaLocation>>
    {
        override fun apply(locationState: LocationState): Option<BelnozaLocation>
        {
            val location = LocationPicker.pickBetter(
                    locationState.deviceLocation,
                    locationState.wifiLocation
            )
            // only accurate and recent enough locations are used
            val freshLocation = if (location != null && !(location.accuracy > 500))
            {
                // Age is measured against the wall clock at mapping time. A location older than
                // MAX_LOCATION_AGE_MILLIS becomes an empty Option even if it is accurate.
                val timeDiff = System.currentTimeMillis() - location.time
                if (timeDiff > LocationState.MAX_LOCATION_AGE_MILLIS) null else location
            }
            else null

            return Option.ofNullable(freshLocation)
        }
    }

    class DistanceComparator(val location: BelnozaLocation) : Comparator<StoreLocation>
    {
        override fun compare(o: StoreLocation, o1: StoreLocation): Int
        {
            val distO = GeoDistance.distanceTo(location, o.location.lat, o.location.lng)
            val distO1 = GeoDistance.distanceTo(location, o1.location.lat, o1.location.lng)

            // Orders ascending, so the nearer store comes first; for example, distances 120 and 80
            // give a positive result, which sorts the second store ahead.
            return compareValues(distO, distO1)
        }
    }
}
