/*
 * Turns each location state into an optional device location, keeping the last known fix only when
 * it is both accurate and recent enough for the store list to use.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import de.belnoza.belnoza.library.services.location.BelnozaLocation
import io.reactivex.rxjava3.functions.Function
import app.location.wifi.LocationState
import app.util.monad.Option

object LastKnownLocationMapper : Function<LocationState, Option<BelnozaLocation>> {
    override fun apply(locationState: LocationState): Option<BelnozaLocation> {
        val now = System.currentTimeMillis()
        val maxAge = LocationState.MAX_AGE_MILLIS
        // A fix passes only with accuracy at most 500 and an age within MAX_AGE_MILLIS; for
        // example, accuracy 600 is rejected however fresh the fix is.
        val deviceLocation = locationState.deviceLocation?.takeIf { deviceLocation ->
            (deviceLocation.accuracy <= 500) && (now - deviceLocation.time <= maxAge)
        }
        return Option.of(deviceLocation)
    }
}
