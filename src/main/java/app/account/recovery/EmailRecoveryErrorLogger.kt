/*
 * Logs a Throwable at error level. A null message prints as "null" in the text.
 */
package app.account.recovery

import b50.f_2
import logging.Logger

object EmailRecoveryErrorLogger : f_2<Throwable> {
    override fun accept(it: Throwable) =
        Logger.e(it, "AccountRecoveryViaEmailActivity: couldn't show account doesn't exist dialog due to ${it.message}")
}
