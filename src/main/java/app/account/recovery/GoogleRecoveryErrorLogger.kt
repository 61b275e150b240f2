/*
 * Logs a Throwable at error level under the RecoverGoogleAccountActivity label. A null message
 * prints as "null".
 */
package app.account.recovery

import b50.f_2
import logging.Logger

object GoogleRecoveryErrorLogger : f_2<Throwable> {
    override fun accept(it: Throwable) =
        Logger.e(it, "RecoverGoogleAccountActivity: couldn't show account doesn't exist dialog due to ${it.message}")
}
