package app.pass

import app.logging.Logger2
import io.reactivex.rxjava3.functions.Consumer

/**
 * Logs a finished pass import, without the pass contents.
 */
object PkPassLogger : Consumer<Any> {
    override fun accept(result: Any) {
        Logger2.info("Pass imported successfully")
    }
}
