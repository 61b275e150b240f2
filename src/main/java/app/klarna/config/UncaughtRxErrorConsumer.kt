/*
 * Logs any throwable handed to this RxJava 3 consumer as an error, wrapping it so the original
 * stays attached as the cause.
 */
package app.klarna.config

import io.reactivex.rxjava3.functions.Consumer
import app.logging.Logger2

/**
 * Logs all uncaught rx3 errors.
 */
object UncaughtRxErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Logger2.logError(Error("Uncaught rx3: $throwable", throwable))
    }
}
