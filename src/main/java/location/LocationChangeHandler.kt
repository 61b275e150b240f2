/*
 * Compares each current device location with the stored sync location and decides whether to
 * upload the current one through the owning service's locationStorage. It always returns the
 * current location unchanged, so the stream it serves keeps emitting device locations and the
 * upload is only a side effect.
 */
package location

import common.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import geo.LocationComparison
import app.logging.Logger2
import io.reactivex.rxjava3.functions.BiFunction

class LocationChangeHandler(
        private val service: LocationServiceImpl
) : BiFunction<Option<BelnozaLocation>, Option<BelnozaLocation>, Option<BelnozaLocation>> {

    override fun apply(
            currentDeviceLocation: Option<BelnozaLocation>,
            deviceLocationSync: Option<BelnozaLocation>
    ): Option<BelnozaLocation> {
        Logger2.verbose("LocationServiceImpl device current location ${currentDeviceLocation.value}")
        Logger2.verbose("LocationServiceImpl device sync location ${deviceLocationSync.value}")
        // Nothing is uploaded when there is no current device location; an empty sync value is
        // still passed to the comparisons.
        currentDeviceLocation.value?.let { currentLoc ->
            val isLocationChanged = LocationComparison.isLocationChanged(currentLoc, deviceLocationSync.value, LocationServiceImpl.MAX_LOCATION_AGE_MILLIS)
            val isLocationChangedOnline = LocationComparison.isLocationChanged(currentLoc, deviceLocationSync.value, 60000L)
            val isWithinRadius = LocationComparison.isWithinRadius(
                currentLoc,
                deviceLocationSync.value,
                2000L

            )
            // The upload happens when the 28-day comparison reports a change, or when the 60000 ms
            // comparison reports one and the radius check with 2000 passes.
            if (isLocationChanged || (isLocationChangedOnline && isWithinRadius)) {
                Logger2.verbose("LocationServiceImpl changed device location! ${currentDeviceLocation.value}")
                service.locationStorage.uploadCardLocation(currentLoc)

            }
        }

        return currentDeviceLocation
    }
}
