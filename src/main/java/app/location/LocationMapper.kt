/*
 * Wraps each live Android location update in an Option and converts it through
 * GpsLocationProvider.toBelnozaLocation, matching the element type of the last-known path.
 */
package app.location

import android.location.Location
import app.util.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import io.reactivex.rxjava3.functions.Function

class LocationMapper(
    private val provider: GpsLocationProvider
) : Function<Location, Option<BelnozaLocation>> {
    override fun apply(location: Location): Option<BelnozaLocation> =
        provider.toBelnozaLocation(Option.of(location))
}
