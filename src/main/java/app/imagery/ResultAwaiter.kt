/*
 * Turns a Play services Task into a suspending call that resumes with the result, the failure, or
 * a cancellation exception.
 */
package app.imagery

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * [Task] result awaiter.
 */
object ResultAwaiter {

    /**
     * With no core threads and an unbounded queue, listeners are queued and run on a single worker
     * thread, which ends after 15 seconds idle.
     */
    private val executor = ThreadPoolExecutor(
        0,
        2,
        15,
        TimeUnit.SECONDS,
        LinkedBlockingQueue()
    )

    /**
     * Registers all three listeners on the pool executor; only the one matching the task's outcome
     * fires, so the continuation is resumed once.
     */
    suspend fun <T> Task<T>.await(): T {
        return suspendCoroutine { continuation ->
            addOnSuccessListener(executor) {
                continuation.resume(it)
            }

            addOnFailureListener(executor) {
                continuation.resumeWithException(it)
            }

            addOnCanceledListener(executor) {
                // Cancellation is raised as a CancellationException rather than returning a value.
                continuation.resumeWithException(CancellationException("Task was cancelled"))
            }
        }
    }
}
