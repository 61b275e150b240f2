package errors

import de.belnoza.util.logging.isNetworkError
import java.io.InterruptedIOException
import java.util.concurrent.CancellationException

/**
 * True for a request that ended without a result of its own: it was cancelled or interrupted, or
 * the network could not be reached. Such failures are expected and need no error report.
 */
fun isCancellation(throwable: Throwable): Boolean =
    throwable is CancellationException || throwable is InterruptedIOException || throwable.isNetworkError()
