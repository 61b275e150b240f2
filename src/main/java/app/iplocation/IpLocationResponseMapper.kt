/*
 * Converts a geo-IP API response into an optional BelnozaLocation based on the status code read
 * from a.e. Only a 2xx status can produce a location; every other status yields an empty Option.
 * Statuses 404, 503 and 504 are only logged as warnings. Statuses 500, 401 and any unlisted status
 * are reported as IllegalStateExceptions, but nothing is thrown.
 */
package app.iplocation

import Fk.n_2
import common.monad.Option
import de.belnoza.belnoza.library.communication.dto.location.GeoIpResult
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import app.logging.Logger2
import um.A_2

class IpLocationResponseMapper(val provider: IpLocationProviderImpl) :
    n_2<A_2<GeoIpResult>, Option<BelnozaLocation>> {

    @Throws(Exception::class)
    @Suppress("MagicNumber")
    override fun apply(geoIpResultApiResponse: A_2<GeoIpResult>): Option<BelnozaLocation> =
        geoIpResultApiResponse.run {
            // The status is logged before any branch, so every response leaves a debug entry.
            Logger2.debug("IpLocationProviderImpl: Location by wifi returned code ${a.e}")
            when {
                // "200 until 300" covers 200 to 299, so a 204 also counts as success.
                a.e in (200 until 300) -> {
                    // A success status with a null body b still gives an empty Option rather than
                    // failing.
                    val location = b?.let {
                        BelnozaLocation(
                            it.latitude,
                            it.longitude,
                            it.accuracyMeters,
                            it.timeMillis
                        )
                    }
                    Option.ofNullable(location)
                }
                a.e == 404 -> {
                    Logger2.warn("IpLocationProviderImpl: Unable to get location")
                    Option.ofNullable(null)
                }
                a.e == 503 -> {
                    Logger2.warn("IpLocationProviderImpl: Backend currently out of service")
                    Option.ofNullable(null)
                }
                a.e == 504 -> {
                    Logger2.warn("IpLocationProviderImpl: Backend currently not reachable (gateway timeout)")
                    Option.ofNullable(null)
                }
                a.e == 500 -> {
                    Logger2.warn("IpLocationProviderImpl: Backend had a internal server error")
                    val ex = IllegalStateException("ip location provider had a internal server error")
                    Logger2.report(ex)
                    Option.ofNullable(null)
                }
                a.e == 401 -> {
                    Logger2.warn("IpLocationProviderImpl: Backend indicated bad credentials for ip location...")
                    val ex = IllegalStateException("ip location provider -> unauthorized")
                    Logger2.report(ex)
                    Option.ofNullable(null)
                }
                else -> {
                    // Unlisted statuses such as 400, 403 or 302 land here; they are reported but,
                    // like every other case, never thrown.
                    val ex = IllegalStateException("unknown status code: ${a.e}")
                    Logger2.report(ex)
                    Option.ofNullable(null)
                }
            }
        }
}
