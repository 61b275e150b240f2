package app.ui.animation

import app.util.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import io.reactivex.rxjava3.functions.Function
import logging.Logger

/**
 * Turns a failed geo-IP lookup into an empty location, so the wifi location stream keeps going.
 */
class WifiLocationFallback : Function<Throwable, Option<BelnozaLocation>> {
    override fun apply(error: Throwable): Option<BelnozaLocation> {
        Logger.warn(error, "IpLocationProviderImpl: wifi location lookup failed")
        return Option.None
    }
}
