/*
 * Adapts a continuation to a one-argument function that resumes it successfully with the given
 * value.
 */
package app.util5

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ContinuationResumer<T>(val continuation: Continuation<T>) : Function1<T, Unit> {
    override fun invoke(value: T) {
        continuation.resume(value)
    }
}
