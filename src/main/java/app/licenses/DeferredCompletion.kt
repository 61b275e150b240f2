/*
 * Relays the outcome of a finished Deferred to a CallbackToFutureAdapter completer. It has the
 * shape of a completion handler: a non-null cause is checked first, so a CancellationException
 * cancels the future and any other throwable fails it.
 */
package app.licenses

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.concurrent.CancellationException

internal class DeferredCompletion<T>(
    private val cancellation: CallbackToFutureAdapter.Completer<T>,
    private val deferred: Deferred<T>,
) : (Throwable?) -> Unit {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(v: Throwable?) {
        if (v != null) {
            if (v !is CancellationException) {
                cancellation.setException(v)
                return
            } else {
                cancellation.setCancelled()
                return
            }
        }
        // A null cause is taken as normal completion, so getCompleted returns the value instead of
        // throwing for an unfinished Deferred.
        val result = deferred.getCompleted()
        cancellation.set(result)
    }
}
