/*
 * Logs any throwable it receives at error level with a fixed login-submitted message; one shared
 * instance lives in the companion.
 */
package quatevo

import io.reactivex.rxjava3.functions.Consumer
import app.logging.Logger2

internal class LoginSubmittedErrorLogger : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Logger2.error(throwable, "CardDetailCouponsViewModel: Reporting card linked coupon login submitted failed")
    }

    companion object {
        val instance = LoginSubmittedErrorLogger()
    }
}
