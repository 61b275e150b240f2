/*
 * Looks up the device location by IP address from the backend, but only on Wi-Fi with a registered
 * account. Otherwise it returns an empty Option at once. On Wi-Fi the request result passes
 * through IpLocationResponseMapper, errors are turned into WifiLocationFallback's result, and
 * successes are logged.
 */
package location2

import account.AccountService
import android.content.Context
import android.net.ConnectivityManager
import app.ui.animation.WifiLocationFallback
import app.util.monad.Option
import de.belnoza.belnoza.library.communication.dto.location.GeoIpResult
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import dagger.Lazy
import logging.Logger
import net.dalvetec.SyncApi
import okhttp3.Credentials
import io.reactivex.rxjava3.core.Single

class IpLocationProviderImpl(
    private val accountService: Lazy<AccountService>,
    private val belnozaBackend: SyncApi,
    private val context: Context
) : LocationProvider {

    companion object {

        /**
         * Copies latitude, longitude and time unchanged and narrows the accuracy in meters to
         * Float.
         */
        fun toBelnozaLocation(result: GeoIpResult): BelnozaLocation {
            return BelnozaLocation(
                result.latitude,
                result.longitude,
                result.accuracyMeters.toFloat(),
                result.timeMillis
            )
        }
    }

    override fun observeLocation(): Single<Option<BelnozaLocation>> {

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // With no active network, a disconnected one, or any type other than Wi-Fi, no request is
        // made.
        val isConnectedWifi = activeNetwork != null && activeNetwork.isConnected &&
                activeNetwork.type == ConnectivityManager.TYPE_WIFI

        val locationOptional: Single<Option<BelnozaLocation>>
        if (isConnectedWifi) {
            val sessionStore = accountService.get().sessionStore
            // A missing session store or an unregistered account skips the request and yields an
            // empty Option.
            if (sessionStore != null && sessionStore.registered) {
                // The session id value and secret become basic auth credentials for the geo-IP
                // request.
                val credentials = Credentials.basic(sessionStore.id.value, sessionStore.secret)

                val geoIpRequest = belnozaBackend.getGeoIp(credentials)
                // map the response, fall back on errors and log the result
                @Suppress("UNCHECKED_CAST")
                val collector = geoIpRequest.map(IpLocationResponseMapper(this))
                    .onErrorReturn { WifiLocationFallback().apply(it) }
                    .doOnSuccess(WifiLocationLogger) as Single<Option<BelnozaLocation>>

                // The chain is returned as built; only its error and success steps define what the
                // caller receives.
                return collector
            } else {
                Logger.info("IpLocationProviderImpl: no account or account not registered -> skipping ip location update")
                locationOptional = Single.just(Option.of(null))
            }
            return locationOptional
        } else {
            Logger.debug("IpLocationProviderImpl: not connected to the wifi -> don't update the location")
            locationOptional = Single.just(Option.of(null))
            return locationOptional
        }
    }
}
