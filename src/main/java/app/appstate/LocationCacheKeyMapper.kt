/*
 * Turns a location into a backend app state request. Latitude and longitude become a geohash of
 * precision 10, which is null when LocationUtils.toLocation returns null, and are sent with the
 * process id.
 */
package app.appstate

import location.LocationUtils
import app.location.wifi.LocationState

class LocationCacheKeyMapper(
    private val manager: AppStateManagerImpl,
    private val processId: String
) : b50.n_2<LocationState, Any> {

    override fun apply(location: LocationState): Any {
        val geoHash = LocationUtils.toLocation(
            location.latitude, location.longitude
        )?.toGeoHash(10)
        return manager.backend.get().fetchAppState(processId, geoHash)
    }
}
