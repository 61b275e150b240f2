/*
 * Serves as an onErrorResumeNext fallback: it logs the error and swaps the failed location source
 * for an empty one, so the merged stream does not error.
 */
package app.location

import logging.Logger
import app.util.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

object ErrorHandler : Function<Throwable, Flowable<Option<BelnozaLocation>>> {
    override fun apply(t: Throwable): Flowable<Option<BelnozaLocation>> {
        Logger.error(t, "GpsLocationProviderImpl: error $t")
        return Flowable.empty()
    }
}
