package app.pass

import app.logging.Logger2
import io.reactivex.rxjava3.functions.Consumer

/**
 * Logs that the pass file was read, with its size only.
 */
object PassBytesReadLogger : Consumer<ByteArray> {
    override fun accept(bytes: ByteArray) {
        Logger2.debug("Pass (bytes) read successfully: ${bytes.size} bytes")
    }
}
