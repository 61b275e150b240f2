/*
 * Converts a geo-IP HTTP response into an optional location, logging the status and reporting
 * unexpected or serious codes. Only a 2xx response with a body yields a location; every other case
 * returns an empty Option.
 */
package location2

import io.reactivex.rxjava3.functions.Function
import app.util.monad.Option
import de.belnoza.belnoza.library.communication.dto.location.GeoIpResult
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import logging.Logger
import retrofit2.Response

class IpLocationResponseMapper(
    private val provider: IpLocationProviderImpl
) : Function<Any, Any> {

    override fun apply(input: Any): Any {
        // The input must be a Retrofit Response; the status is logged before any branch runs.
        val response = input as Response<*>
        var locationResult: GeoIpResult? = null
        var location: BelnozaLocation? = null

        val statusCode = response.code()
        Logger.debug("IpLocationProviderImpl: Location by wifi returned code ${statusCode}")

        val code = response.code()
        // Any 2xx counts as success; for example 204 with no body gives an empty Option.
        if (200 <= code && code < 300) {
            locationResult = response.body() as GeoIpResult?
            location = if (locationResult != null) {
                IpLocationProviderImpl.toBelnozaLocation(locationResult)
            } else null
        } else if (code == 404) {
            Logger.warn("IpLocationProviderImpl: Unable to get location")
        } else if (code == 503) {
            Logger.warn("IpLocationProviderImpl: Backend currently out of service")
        } else if (code == 504) {
            Logger.warn("IpLocationProviderImpl: Backend currently not reachable (gateway timeout)")
        } else if (code == 500) {
            Logger.warn("IpLocationProviderImpl: Backend had a internal server error")
            // 500 and 401 both warn and also report an error.
            Logger.error(IllegalStateException("ip location provider had a internal server error"))
        } else if (code == 401) {
            Logger.warn("IpLocationProviderImpl: Backend indicated bad credentials for ip location...")
            Logger.error(IllegalStateException("ip location provider -> unauthorized"))
        } else {
            // Codes not listed, such as 302 or 400, are reported as errors without a warning.
            val status = "unknown status code: ${response.code()}"
            Logger.error(IllegalStateException(status))
        }

        // An empty Option is returned for every failure, so callers never see an exception from
        // here.
        return Option.of(location)
    }
}
