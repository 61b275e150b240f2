/*
 * Exposes a stream of optional locations for callers to subscribe to.
 */
package de.belnoza.services.location.gps_location

import de.belnoza.common.monads.Optional
import de.belnoza.services.location.BelnozaLocation
import io.reactivex.Flowable

interface GpsLocationProvider {
    fun getLocationFeed(): Flowable<Optional<BelnozaLocation>>
}
