/*
 * Serves as the combiner for the GPS location stream and the stored device location stream.
 * Whenever a current reading exists, it compares the reading against the stored one and saves it
 * to locationStorage when the readings are far enough apart in time, or apart in both time and
 * distance. Whatever is stored, it always passes the current device location through unchanged.
 */
package app.location.wifi

import de.belnoza.belnoza.library.services.location.BelnozaLocation
import geo.LocationChecks
import geo.LocationComparator
import io.reactivex.rxjava3.functions.BiFunction
import logging.Logger
import app.util.monad.Option
import kotlin.time.Duration.Companion.minutes

internal class LocationChangeCheck(val service: LocationServiceImpl) : BiFunction<Option<BelnozaLocation>, Option<BelnozaLocation>, Option<BelnozaLocation>> {
    override fun apply(deviceLocation: Option<BelnozaLocation>, syncLocation: Option<BelnozaLocation>): Option<BelnozaLocation> {
        Logger.debug("LocationServiceImpl device current location " + deviceLocation.getOrNull())
        Logger.debug("LocationServiceImpl device sync location " + syncLocation.getOrNull())

        // check if the new location should replace the previous one!
        if (deviceLocation.getOrNull() != null) {
            val now = deviceLocation.getOrNull()
            val earlier = syncLocation.getOrNull()

            // The age threshold is LocationServiceImpl.DEVICE_LOCATION_MAX_AGE, which is 28 days
            // in milliseconds.
            val exceedsMaxAge = LocationComparator.isTimeDifferenceAbove(now, earlier, LocationServiceImpl.DEVICE_LOCATION_MAX_AGE)
            val exceedsOneMinute = LocationComparator.isTimeDifferenceAbove(now, earlier, 1.minutes.inWholeMilliseconds)
            // Example: readings 30 minutes and 5 km apart give false, true and true here, so the
            // location is saved. The same readings only 30 seconds apart are not saved.
            val movedOverTwoKilometres = LocationChecks.isFartherThan(now, earlier, 2000)
            // && binds tighter than ||. A save happens when exceedsMaxAge is true, or when
            // exceedsOneMinute and movedOverTwoKilometres are both true.
            if (exceedsMaxAge || exceedsOneMinute && movedOverTwoKilometres) {
                Logger.debug("LocationServiceImpl changed device location! ${deviceLocation.getOrNull()}")
                service.locationStorage.save(deviceLocation.getOrNull()!!)
            }
        }
        return deviceLocation
    }
}
