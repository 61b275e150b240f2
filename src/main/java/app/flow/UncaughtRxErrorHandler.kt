/*
 * Function-type variant: wraps the throwable in an Error whose message starts "Uncaught rx:" and
 * passes it to Logger2.d.
 */
package app.flow

import app.logging.Logger2

object UncaughtRxErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger2.d(Error("Uncaught rx: $throwable", throwable))
    }
}
