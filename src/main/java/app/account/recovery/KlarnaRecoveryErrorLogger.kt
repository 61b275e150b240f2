/*
 * As an RxJava Consumer, logs a Throwable at error level tagged AccountLoginKlarnaActivity. A null
 * message prints as "null".
 */
package app.account.recovery

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

object KlarnaRecoveryErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) =
        Logger.e(it, "AccountLoginKlarnaActivity: couldn't show account doesn't exist dialog due to ${it.message}")
}
