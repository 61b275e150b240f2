/*
 * Looks up a provider's last known fix by name. A null result or a SecurityException becomes
 * Option.None, and the exception is logged.
 */
package location2

import android.location.Location
import common.monad.Option
import io.reactivex.rxjava3.functions.Function

class LastKnownLocationMapper(
    private val provider: GpsLocationProvider
) : Function<String, Option<Location>> {

    override fun apply(t: String): Option<Location> {
        try {
            return Option.ofNullable<Location>(provider.locationManager.getLastKnownLocation(t))
        } catch (e: SecurityException) {
            app.logging.Logger2.e(e, "GpsLocationProviderImpl: error getting last known location: ${e.message}")
        }
        return Option.None
    }
}
