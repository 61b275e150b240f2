package app.sdk

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * [OutcomeReceiver] that safely resumes a continuation with either a result or exception.
 *
 * This class derives from [AtomicBoolean] to make sure that the result can only
 * be reported once to the continuation.
 */
class ContinuationOutcomeReceiver<R, E : Throwable>(
    val continuation: Continuation<R>
) : AtomicBoolean(false), OutcomeReceiver<R, E> {

    /**
     * Whichever of onResult and onError runs first wins. Any later outcome is dropped, because a
     * continuation must not be resumed twice.
     */
    override fun onResult(result: R) {
        // compareAndSet lets only one caller flip the flag, even when two threads report at once.
        if (compareAndSet(false, true)) {
            continuation.resume(result)
        }
    }

    override fun onError(error: E) {
        if (compareAndSet(false, true)) {
            continuation.resumeWithException(error)
        }
    }

    override fun toString(): String {
        return "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
    }
}
