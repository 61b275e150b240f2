package location2

import account.AccountService
import android.content.Context
import android.net.ConnectivityManager
import app.ui.animation.WifiLocationFallback
import app.util.monad.Option
import de.belnoza.belnoza.library.communication.dto.location.GeoIpResult
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import inject.Lazy
import l50.f_2
import l50.n_2
import l50.p_2
import logging.Logger
import net.dalvetec.SyncApi
import v70.l_2
import x40.s_2

/**
 * Gets a location from the backend's geo-IP lookup. The lookup runs only over connected wifi with
 * a registered account; otherwise a single empty Option is emitted.
 */
class IpLocationProviderImpl(
    private val accountService: Lazy<AccountService>,
    private val belnozaBackend: SyncApi,
    private val context: Context
) : LocationProvider {

    companion object {

        /**
         * A field-for-field copy: latitude, longitude, accuracy in meters and time in millis.
         */
        fun toBelnozaLocation(result: GeoIpResult): BelnozaLocation {
            return BelnozaLocation(
                result.latitude,
                result.longitude,
                result.accuracyMeters,
                result.timeMillis
            )
        }
    }

    override fun observeLocation(): s_2<Option<BelnozaLocation>> {

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // Needs an active, connected network of type wifi. Any other network type skips the
        // lookup.
        val isConnectedWifi = activeNetwork != null && activeNetwork.isConnected &&
                activeNetwork.type == ConnectivityManager.TYPE_WIFI

        val locationOptional: s_2<Option<BelnozaLocation>>
        if (isConnectedWifi) {
            val sessionStore = accountService.get().sessionStore
            if (sessionStore != null && sessionStore.registered) {
                // The request is signed with the session id and secret, so it is sent only for a
                // registered session.
                val credentials = l_2.a(sessionStore.id.value, sessionStore.secret)

                val geoIpRequest = belnozaBackend.getGeoIp(credentials)
                // map the response, fall back on errors and log the result
                @Suppress("UNCHECKED_CAST")
                val collector = f_2(
                    p_2(
                        n_2(geoIpRequest, IpLocationResponseMapper(this)),
                        WifiLocationFallback()
                    ),
                    WifiLocationLogger
                ) as s_2<Option<BelnozaLocation>>

                return collector
            } else {
                Logger.info("IpLocationProviderImpl: no account or account not registered -> skipping ip location update")
                // Without a registered account, an empty Option is emitted instead of making a
                // request.
                locationOptional = s_2.g(Option.of(null))
            }
            return locationOptional
        } else {
            Logger.debug("IpLocationProviderImpl: not connected to the wifi -> don't update the location")
            locationOptional = s_2.g(Option.of(null))
            return locationOptional
        }
    }
}
