/*
 * Logs any error from the coupon activation request stream with one fixed event message.
 */
package app.alrelin

import logging.Logger

object ActivationErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.error(
            error,
            "AlreLinEvent: card linked coupon activation request event error"
        )
    }

}
