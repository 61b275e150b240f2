package location

import app.logging.Logger2

/**
 * Only logs the error; it neither rethrows nor recovers.
 */
object LocationErrorLogger : Fk.f_2<Throwable> {
    override fun accept(error: Throwable) {
        Logger2.error("LocationServiceImpl: $error")
    }
}
