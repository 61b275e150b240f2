/*
 * Logs each wifi location result at debug level, including empty results, without altering the
 * value it receives.
 */
package app.iplocation

import Fk.f_2
import common.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import app.logging.Logger2

object WifiLocationLogger :
    f_2<Option<BelnozaLocation>> {
    override fun accept(wifiLocation: Option<BelnozaLocation>) {
        Logger2.debug("IpLocationProviderImpl: got new wifi location: $wifiLocation")
    }
}
