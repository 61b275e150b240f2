/*
 * Logs a throwable as an error with a fixed message about the scanning mode displayed event.
 */
package app.scanning

import io.reactivex.rxjava3.functions.Consumer
import app.logging.Logger2

internal object ScanningModeErrorLogger : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        Logger2.error(e, "ScanningModeViewModel: reporting scanning mode displayed event failed")
    }
}
