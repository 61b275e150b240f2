/*
 * Converts each LocationState into an optional device location; StoreFinderViewModel maps its
 * location stream through this before deduplicating it.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import de.belnoza.belnoza.library.services.location.BelnozaLocation
import location.LocationState
import common.monad.Option

// Keeps the device location only while it is accurate and recent enough.
internal class LocationMapper : io.reactivex.rxjava3.functions.Function<LocationState, Option<BelnozaLocation>> {

    override fun apply(state: LocationState): Option<BelnozaLocation> {
        val deviceLocation = state.deviceLocation
        // Both tests must pass to get Some: an accuracy of exactly 500 is kept and 501 is dropped,
        // and a fix older than ONE_HOUR_MILLIS gives None.
        return Option.ofNullable(
            if (deviceLocation != null && !(deviceLocation.accuracy > 500)) {
                if (System.currentTimeMillis() - deviceLocation.time > LocationState.ONE_HOUR_MILLIS) null else deviceLocation
            } else {
                null
            }
        )
    }
}
