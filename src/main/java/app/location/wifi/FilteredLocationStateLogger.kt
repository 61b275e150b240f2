/*
 * Logs each location state emitted by locationUpdates, printing the device coordinates as
 * latitude-longitude, or "null" when no device location is present.
 */
package app.location.wifi

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

internal object FilteredLocationStateLogger : Consumer<LocationState> {
    override fun accept(locationState: LocationState) {
        Logger.info(
            "LocationServiceImpl: filtered location state - device location: " +
                locationState.deviceLocation?.let {
                    "${it.latitude}-${it.longitude}"
                } ?: "null",
        )
    }
}
