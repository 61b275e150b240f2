/*
 * Function-typed counterpart of the RxJava 3 consumer that wraps each throwable in an Error, keeps
 * it as the cause and logs it.
 */
package app.klarna.config

import app.logging.Logger2

/**
 * Logs all uncaught rx errors.
 */
object UncaughtRxErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        Logger2.logError(Error("Uncaught rx: $throwable", throwable))
    }
}
