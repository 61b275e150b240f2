/*
 * Wraps each throwable in an Error whose message starts "Uncaught rx3:" and passes it to
 * Logger2.d.
 */
package app.flow

import b50.f_2

import app.logging.Logger2

object UncaughtRxErrorConsumer : f_2<Throwable> {
    override fun accept(throwable: Throwable) {
        Logger2.d(Error("Uncaught rx3: $throwable", throwable))
    }
}
