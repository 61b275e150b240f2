/*
 * Logs a failing location stream's error and replaces it with an empty stream, so the failure ends
 * that source instead of propagating.
 */
package location2

import common.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

object ErrorRecovery : Function<Throwable, Flowable<Option<BelnozaLocation>>> {

    override fun apply(value: Throwable): Flowable<Option<BelnozaLocation>> {
        app.logging.Logger2.e(value, "GpsLocationProviderImpl: error $value")
        // The unchecked cast is harmless because an empty Flowable never emits an element.
        return Flowable.empty<Any>() as Flowable<Option<BelnozaLocation>>
    }
}
