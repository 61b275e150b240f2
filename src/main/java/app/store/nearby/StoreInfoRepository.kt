package app.store.nearby

import app.appstate.AppStateSource
import app.location.wifi.LocationService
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
                          private val appStateManager: AppStateSource) : StoreInfoSource {

    override fun observeStoreInfo(provider: ResourceProvider): x40.f_2<Option<StoreInfo>> {
        // Custom providers never get store info, so Option.None is returned without any request.
        return when (provider) {
            is ResourceProvider.PredefinedProvider -> observeStoreInfoById(provider.legacyProviderId)
            is ResourceProvider.CustomProvider -> x40.f_2.t(Option.None)
        }
    }

    override fun observeStoreInfoById(legacyProviderId: String): x40.f_2<Option<StoreInfo>> {
        val storeInfos = appStateManager
                .observeAppState()
                .C { appState: AppState ->
                    val providerSource = appState.providerSources[legacyProviderId]
                    // A provider missing from the current app state yields None without a backend
                    // call.
                    if (providerSource == null) {
                        x40.f_2.t(Option.None)
                    } else {
                        // A new request is made for each app state that contains this provider.
                        val storeInfoRequest = backend.getStoreInfo(providerSource)
                        val mappedStoreInfo = l50.n_2(storeInfoRequest, StoreInfoResponseMapper(this))
                        l50.p_2(mappedStoreInfo, ResponseFallback()).m()
                    }
                }
        // Each location state becomes either a fresh fix or None.
        val locations = h50.h0_2(locationService.observeLocationStates(), FreshLocationMapper)
        // Store info and location are combined by NearbyStoreMatcher, so a new value follows
        // either input changing.
        return x40.f_2.e(storeInfos, locations, NearbyStoreMatcher(this))
    }

    /**
     * Orders store locations from nearest to farthest; distances go through compareNullable.
     */
    class DistanceComparator(private val location: BelnozaLocation) : Comparator<StoreLocation> {

        override fun compare(storeLocation1: StoreLocation, storeLocation2: StoreLocation): Int {
            val distance1 = GeoDistance.distanceTo(location, storeLocation1.location.lat, storeLocation1.location.lng)
            val distance2 = GeoDistance.distanceTo(location, storeLocation2.location.lat, storeLocation2.location.lng)
            return ViewUtils.compareNullable(distance1, distance2)
        }

    }

    object FreshLocationMapper : b50.n_2<LocationState, Option<BelnozaLocation>> {
        override fun apply(locationState: LocationState): Option<BelnozaLocation> {
            var freshLocation: BelnozaLocation? = null
            val maxAgeMillis = LocationState.MAX_AGE_MILLIS

            // Only the better of the device fix and the wifi fix is considered.
            val bestLocation = LocationUtils.pickBetterLocation(locationState.deviceLocation,
                    locationState.wifiLocation)
            if (bestLocation != null) {
                // A fix with accuracy above 500 is rejected.
                if (bestLocation.accuracy <= 500) {
                    val locationAgeMillis = System.currentTimeMillis() - bestLocation.time
                    val stellaLocation = bestLocation
                    // A fix older than MAX_AGE_MILLIS is rejected; a fix timestamped in the future
                    // has negative age and passes.
                    if (locationAgeMillis <= maxAgeMillis) {
                        freshLocation = stellaLocation
                    }
                }
            }
            // None when no fix passes both the accuracy and the age checks.
            return Option.of(freshLocation)
        }
    }

}
