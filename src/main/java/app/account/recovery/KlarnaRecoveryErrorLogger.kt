package app.account.recovery

import b50.f_2
import logging.Logger

/**
 * it.message may be null and then appears as "null" in the log.
 */
object KlarnaRecoveryErrorLogger : f_2<Throwable> {
    override fun accept(it: Throwable) =
        Logger.e(it, "AccountLoginKlarnaActivity: couldn't show account doesn't exist dialog due to ${it.message}")
}
