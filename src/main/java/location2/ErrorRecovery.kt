package location2

import common.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation

object ErrorRecovery : Fk.n_2<Throwable, Bk.f_2<Option<BelnozaLocation>>> {

    /**
     * Logs the error and returns a fallback stream instead of rethrowing.
     */
    override fun apply(value: Throwable): Bk.f_2<Option<BelnozaLocation>> {
        app.logging.Logger2.e(value, "GpsLocationProviderImpl: error $value")
        return Lk.p_2.b as Bk.f_2<Option<BelnozaLocation>>
    }
}
