/*
 * Locates the device by its IP address through the backend. It does so only on a connected Wi-Fi
 * network and only for a registered account. Every other case yields an empty Option at once,
 * without sending a request. The backend response is converted by IpLocationResponseMapper, and
 * the result is logged by WifiLocationLogger.
 */
package app.iplocation

import Bk.s_2
import Hl.z0_2
import Pk.f_2
import Pk.p_2
import android.content.Context
import android.net.ConnectivityManager
import account.AccountService
import sync4.SyncApi
import common.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import app.logging.Logger2
import timer.PageTimerHandle

class IpLocationProviderImpl(
    private val accountService: g9.a_2<AccountService>,
    private val belnozaBackend: SyncApi,
    private val ctx: Context
) : IpLocationProvider {

    override fun locate(): s_2<Option<BelnozaLocation>> {
        val activeNetworkInfo = (ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .activeNetworkInfo
        // A null network, a network that is not connected, or a type other than Wi-Fi (such as
        // mobile data) all count as not being on Wi-Fi.
        val isConnectedToWifi = activeNetworkInfo != null &&
            activeNetworkInfo.isConnected &&
            activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
        return when (isConnectedToWifi) {

            true -> accountService.get().account?.let { account ->
                if (account.registered) {
                    // The geo-IP request is keyed by the value that z0_2.b computes from the card
                    // id and the account secret.
                    val hash = z0_2.b(account.cardId.value, account.secret)
                    val mapped = belnozaBackend.getGeoIp(hash)
                        .h(IpLocationResponseMapper(this))
                    f_2(p_2(mapped, PageTimerHandle(2)), WifiLocationLogger)
                } else {
                    Logger2.info("IpLocationProviderImpl: no account or account not registered -> skipping ip location update")
                    s_2.g(Option.ofNullable(null))
                }
            } ?: run {
                Logger2.info("IpLocationProviderImpl: no account or account not registered -> skipping ip location update")
                s_2.g(Option.ofNullable(null))
            }
            false -> {
                Logger2.debug("IpLocationProviderImpl: not connected to the wifi -> don't update the location")
                s_2.g(Option.ofNullable(null))
            }
        }
    }
}
