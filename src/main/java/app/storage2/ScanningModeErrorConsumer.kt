/*
 * Logs a throwable from the scanning-mode event reporting with a fixed message, without rethrowing
 * it.
 */
package app.storage2

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

object ScanningModeErrorConsumer : Consumer<Throwable> {

    override fun accept(exception: Throwable) {
        Logger.e(exception, "ScanningModeViewModel: reporting scanning mode displayed event failed")
    }
}
