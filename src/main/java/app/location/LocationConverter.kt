/*
 * Converts an optional Android location into an optional BelnozaLocation through
 * GpsLocationProvider.toBelnozaLocation; it is used on the last-known-location path.
 */
package app.location

import android.location.Location
import app.util.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import io.reactivex.rxjava3.functions.Function

class LocationConverter(
    private val provider: GpsLocationProvider
) : Function<Option<Location>, Option<BelnozaLocation>> {
    override fun apply(location: Option<Location>): Option<BelnozaLocation> =
        provider.toBelnozaLocation(location)
}
