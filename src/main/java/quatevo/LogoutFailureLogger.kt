/*
 * Logs a throwable at error level as a failed logout report; one shared instance lives in the
 * companion.
 */
package quatevo

import app.logging.Logger2

internal class LogoutFailureLogger : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Logger2.error(throwable, "CardDetailCouponsViewModel: reporting card linked coupon logged out failed")
    }

    companion object {
        val instance = LogoutFailureLogger()
    }
}
