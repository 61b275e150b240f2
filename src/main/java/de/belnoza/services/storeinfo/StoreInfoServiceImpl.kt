/*
 * Builds a feed of stores near the device for a provider by joining the app state, a backend
 * lookup and the current location. Each app-state emission looks up the provider's source id and
 * restarts the backend fetch. The fetched result and the location feed are merged, so the output
 * re-emits when either changes. Stores farther than the filter radius are dropped and the rest
 * sorted nearest first. Any missing input yields None, and the provider overloads all funnel into
 * the string-id version.
 */
package de.belnoza.services.storeinfo

import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.monads.Optional
import de.belnoza.communication.BelnozaBackend
import de.belnoza.communication.dto.store_info.Provider
import de.belnoza.communication.dto.store_info.StoreInfoDto
import de.belnoza.communication.dto.store_info.StoreLocation
import de.belnoza.services.appstate.AppStateManager
import de.belnoza.services.location.LocationService
import de.belnoza.services.location.LocationState
import de.belnoza.services.location.BelnozaLocation
import de.belnoza.services.location.helper.LocationHelper
import de.belnoza.util.logging.isNetworkError
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import unnamed.Circle
import unnamed.ErrorLog
import unnamed.GeoHash
import unnamed.LatLng

class StoreInfoServiceImpl(
    private val backend: BelnozaBackend,
    private val locationService: LocationService,
    private val appStateManager: AppStateManager
) : StoreInfoService {

    companion object {
        private const val LOG_TAG: String = "StoreInfoService"
        /**
         * Radius of the nearby filter in metres, so 10000 means stores within 10 km of the device
         * are kept.
         */
        private const val FILTER_DISTANCE_IN_METERS: Float = 10000F
    }

    /**
     * Custom providers never report store info; predefined ones are checked by their legacy id.
     */
    override fun isInfoAvailable(provider: WrappedProvider): Boolean {
        return when (provider) {
            is WrappedProvider.PredefinedProvider -> isInfoAvailable(provider.legacyId)
            is WrappedProvider.CustomProvider -> false
        }
    }

    override fun isInfoAvailable(legacyProviderId: String): Boolean {
        // blockingFirst blocks the calling thread until appStateFeed emits, then reports whether
        // the provider has a store-info source entry.
        return appStateManager.appStateFeed.blockingFirst().providerSources.containsKey(legacyProviderId)
    }

    override fun getStoresAroundMeFeed(provider: WrappedProvider): Flowable<Optional<StoreInfo>> {
        return when (provider) {
            is WrappedProvider.PredefinedProvider -> getStoresAroundMeFeed(provider.legacyId)
            is WrappedProvider.CustomProvider -> Flowable.just(Optional.`None`)
        }
    }

    override fun getStoresAroundMeFeed(provider: Provider): Flowable<Optional<StoreInfo>>{
        return getStoresAroundMeFeed(provider.id)
    }

    override fun getStoresAroundMeFeed(legacyProviderId: String): Flowable<Optional<StoreInfo>> {
        // switchMap drops the pending request of an older app state, so a slow earlier response
        // cannot be emitted after a newer one.
        val serverStoreInfoFlow = appStateManager.appStateFeed
            .switchMap {
                // The map value is a source id handed to the backend, not the store data itself.
                val storeInfoArray = it.providerSources?.get(legacyProviderId)

                if (storeInfoArray == null) {
                    Flowable.just(Optional.`None`)
                } else {
                    retrieveRemoteStoreInfo(storeInfoArray).toFlowable()
                }
            }

        // A missing best location becomes None instead of being skipped, so the combined feed
        // still emits and reports no stores.
        val locationFlow = locationService.getLocationStateFeed().map { locationState ->
            Optional.ofNullable(
                locationState.getBestLocation(LocationState.MAX_AGE_ONE_HOUR, 500))
        }

        // combineLatest emits nothing until both feeds have emitted once, then emits again on
        // every new value from either feed.
        return Flowable.combineLatest<Optional<StoreInfoDto>, Optional<BelnozaLocation>, Optional<StoreInfo>>(
            serverStoreInfoFlow,
            locationFlow,
            BiFunction { optionalStoreInfoDto, optionalCurrentLocation ->
                val storeInfoDto = optionalStoreInfoDto.value
                if (storeInfoDto != null) {
                    val currentLocation = optionalCurrentLocation.value
                    if (currentLocation != null) {
                        // These three fields are checked here so they can be passed to StoreInfo
                        // as non-null values; a response missing any of them is treated as no
                        // info.
                        if (storeInfoDto.id != null && storeInfoDto.name != null && storeInfoDto.logo != null) {
                            val filteredLocations =
                                filterByDistance(
                                    storeInfoDto.storeLocations,
                                    currentLocation,
                                    FILTER_DISTANCE_IN_METERS
                                )
                            if (filteredLocations.isEmpty()) {
                                Optional.`None`
                            } else {
                                // Sorting uses the lat/lng fields, while the filter above tests
                                // the decoded geohash of the same location.
                                val sortedLocations = filteredLocations.sortedBy {
                                    LocationHelper.distanceBetween(
                                        currentLocation,
                                        it.location.lat,
                                        it.location.lng
                                    )
                                }
                                val storeInfo = StoreInfo(
                                    id = storeInfoDto.id,
                                    name = storeInfoDto.name,
                                    logoUrl = storeInfoDto.logo,
                                    locations = sortedLocations
                                )
                                Optional.of(storeInfo)
                            }
                        } else {
                            Optional.`None`
                        }
                    } else {
                        Optional.`None`
                    }
                } else {
                    Optional.`None`
                }
            }
        )
    }

    /**
     * Failures become None rather than an error, so the switchMap stream keeps running; only
     * non-network errors are logged.
     */
    private fun retrieveRemoteStoreInfo(sourceId: String): Single<Optional<StoreInfoDto>> {
        return backend.getStoreInfos(sourceId).map {
            Optional.of(it)
        }
            .onErrorReturn {
                if (!it.isNetworkError()) {
                    ErrorLog.error(it, "StoreInfoService: retrieving store info failed")
                }
                Optional.`None`
            }
    }

    private fun filterByDistance(
        locations: List<StoreLocation>,
        currentLocation: BelnozaLocation,
        distance: Float
    ): List<StoreLocation> {
        // With the default radius, a store whose geohash decodes 8 km away is kept and one 12 km
        // away is dropped.
        val circle = Circle(LatLng(currentLocation.latitude, currentLocation.longitude), distance)
        val result = mutableListOf<StoreLocation>()
        locations.forEach {
            if (circle.contains(GeoHash.decode(it.location.geoHash))) {
                result += it
            }
        }
        return result
    }
}
