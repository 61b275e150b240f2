package app.layout

import java.util.concurrent.CancellationException

/**
 * Cancellation exception that carries no stack trace.
 */

public class LayoutCancellationException(message: String) : CancellationException(message) {
    override fun fillInStackTrace(): Throwable {
        // Skips stack capture, so throwing often stays cheap, but traces are always empty.
        stackTrace = emptyArray()
        return this
    }
}
