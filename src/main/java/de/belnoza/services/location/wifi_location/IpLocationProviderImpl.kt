/*
 * Fetches a location from the backend's geo-IP call, but only while connected to wifi and with a
 * registered account. Otherwise it emits an empty Optional without making a request.
 * determineLocation builds basic credentials from the account and calls the backend. parseResponse
 * then maps the HTTP status to a location or null, and toBelnozaLocation builds the result.
 * Backend failures, whether an error status or a thrown error, end as an empty Optional instead of
 * an erroring Single.
 */
package de.belnoza.services.location.wifi_location

import android.content.Context
import dagger.Lazy
import de.belnoza.common.monads.Optional
import de.belnoza.communication.BelnozaBackend
import de.belnoza.services.account.AccountService
import de.belnoza.services.location.BelnozaLocation
import de.belnoza.util.Connectivity
import de.belnoza.util.logging.isNetworkError
import io.reactivex.Single
import okhttp3.Credentials
import retrofit2.Response
import unnamed.DiagnosticLog

class IpLocationProviderImpl(
    private val accountService: Lazy<AccountService>,
    private val belnozaBackend: BelnozaBackend,
    private val ctx: Context
) : IpLocationProvider {

    override fun retrieveCurrentWifiLocation(): Single<Optional<BelnozaLocation>> {
        // Connectivity is checked when this method is called, not when the Single is subscribed.
        val connectedWifi = Connectivity.isConnectedWifi(ctx)
        return when (connectedWifi) {
            true -> determineLocation()
            false -> {
                DiagnosticLog.debug("${LOG_TAG}: not connected to the wifi -> don't update the location")
                Single.just(Optional.ofNullable<BelnozaLocation>(null))
            }
        }
    }

    private fun determineLocation(): Single<Optional<BelnozaLocation>> {
        // The Lazy account service is resolved only once wifi is confirmed, and the account is
        // read eagerly at call time.
        val account = accountService.get().account

        if (account == null || account.isRegistered.not()) {
            DiagnosticLog.info("$LOG_TAG: no account or account not registered -> skipping ip location update")
            return Single.just(Optional.ofNullable<BelnozaLocation>(null))
        }

        val credentials = Credentials.basic(
            account.id.value, account.secret
        )

        return belnozaBackend.geoIp(credentials)
            .map { Optional.ofNullable(parseResponse(it)) }
            .onErrorReturn {
                // Network errors are logged at info without the throwable. All other errors are
                // logged at debug together with it.
                val networkError = it.isNetworkError()
                when {
                    networkError -> DiagnosticLog.info("$LOG_TAG: wifi location fetch failed")
                    networkError.not() -> DiagnosticLog.debug(it, "$LOG_TAG: wifi location fetch failed")
                }
                return@onErrorReturn Optional.None
            }.doOnSuccess { DiagnosticLog.debug("$LOG_TAG: got new wifi location: $it") }
    }

    /**
     * Only a 2xx status with a body yields a location. 404, 503 and 504 only warn, while 500 and
     * 401 also report an exception.
     */
    private fun parseResponse(response: Response<GeoIpResult>): BelnozaLocation? {
        DiagnosticLog.debug("$LOG_TAG: Location by wifi returned code ${response.code()}")
        return when {
            response.code() in 200..299 -> {
                // A 2xx status without a body, for example a 204, still gives null.
                response.body()?.let { toBelnozaLocation(it) }
            }
            response.code() == 404 -> {
                DiagnosticLog.warning("$LOG_TAG: Unable to get location")
                null
            }
            response.code() == 503 -> {
                DiagnosticLog.warning("$LOG_TAG: Backend currently out of service")
                null
            }
            response.code() == 504 -> {
                DiagnosticLog.warning("$LOG_TAG: Backend currently not reachable (gateway timeout)")
                null
            }
            response.code() == 500 -> {
                DiagnosticLog.warning("$LOG_TAG: Backend had a internal server error")
                DiagnosticLog.report(IllegalStateException("ip location provider had a internal server error"))
                null
            }
            response.code() == 401 -> {
                DiagnosticLog.warning("$LOG_TAG: Backend indicated bad credentials for ip location...")
                DiagnosticLog.report(IllegalStateException("ip location provider -> unauthorized"))
                null
            }
            else -> {
                DiagnosticLog.report(IllegalStateException("unknown status code: ${response.code()}"))
                null
            }
        }
    }

    private fun toBelnozaLocation(result: GeoIpResult): BelnozaLocation {
        // The arguments are passed in the order latitude, longitude, accuracy in meters converted
        // to Float, and time. BetterLocationPicker later compares the accuracy and time values.
        return BelnozaLocation(
            result.latitude, result.longitude, result.accuracyMeters.toFloat(), result.timeMillis
        )
    }

    companion object {

        private const val LOG_TAG = "IpLocationProviderImpl"
    }
}
