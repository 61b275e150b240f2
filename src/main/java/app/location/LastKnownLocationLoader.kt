/*
 * Reads a provider's last known location through the GpsLocationProvider's manager. A denied
 * permission is logged and becomes None, so it does not end the fromIterable scan.
 */
package app.location

import android.location.Location
import logging.Logger
import app.util.monad.Option
import io.reactivex.rxjava3.functions.Function

class LastKnownLocationLoader(
    private val provider: GpsLocationProvider
) : Function<String, Option<Location>> {
    override fun apply(providerName: String): Option<Location> = try {
        Option.of(provider.locationManager.getLastKnownLocation(providerName))
    } catch (e: SecurityException) {
        Logger.error(e, "GpsLocationProviderImpl: error getting last known location: ${e.message}")
        Option.None
    }
}
