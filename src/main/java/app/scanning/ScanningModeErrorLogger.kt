package app.scanning

import Fk.f_2
import logging.Logger2

internal object ScanningModeErrorLogger : f_2<Throwable> {

    /**
     * The failure is only logged; nothing is rethrown or retried.
     */
    override fun accept(e: Throwable) {
        Logger2.error(e, "ScanningModeViewModel: reporting scanning mode displayed event failed")
    }
}
