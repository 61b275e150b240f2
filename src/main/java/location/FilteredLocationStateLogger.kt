/*
 * Logs only the device location of each LocationState at debug level, as latitude-longitude
 * (latitude 52.5 and longitude 13.4 give 52.5-13.4), or null when it is absent; the wifi location
 * is not logged.
 */
package location

import app.logging.Logger2
import io.reactivex.rxjava3.functions.Consumer

object FilteredLocationStateLogger : Consumer<LocationState> {
    override fun accept(locationState: LocationState) {
        val deviceLocation = locationState.deviceLocation
        Logger2.debug(
                "LocationServiceImpl: filtered location state - device location: "
                        + (if (deviceLocation == null) "null" else "${deviceLocation.latitude}-${deviceLocation.longitude}"))
    }
}
