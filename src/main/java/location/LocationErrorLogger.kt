/*
 * Logs any Throwable it receives at error level, prefixed with the service name.
 */
package location

import app.logging.Logger2
import io.reactivex.rxjava3.functions.Consumer

object LocationErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger2.error("LocationServiceImpl: $error")
    }
}
