/*
 * Logs any throwable it receives at error level with a fixed screen-displayed message; one shared
 * instance lives in the companion.
 */
package quatevo

import io.reactivex.rxjava3.functions.Consumer
import app.logging.Logger2

internal class ScreenDisplayedErrorLogger : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Logger2.error(throwable, "CardDetailCouponsViewModel: Reporting card linked coupon screen displayed failed")
    }

    companion object {
        val instance = ScreenDisplayedErrorLogger()
    }
}
