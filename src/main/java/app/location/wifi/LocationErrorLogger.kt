/*
 * Logs any error from the first location state lookup at error level.
 */
package app.location.wifi

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

internal object LocationErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Logger.error("LocationServiceImpl: $throwable")
    }
}
