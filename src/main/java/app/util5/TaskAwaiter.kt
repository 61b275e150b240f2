/*
 * Suspends a coroutine until a Play Services Task finishes. The coroutine is resumed from
 * listeners that run on a small pool shared by every await call.
 */
package app.util5

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object TaskAwaiter {
    /**
     * A core size of 0 with a 15-second keep-alive lets the pool's threads exit when they are
     * idle.
     */
    private val executor = ThreadPoolExecutor(0, 2, 15, TimeUnit.SECONDS, LinkedBlockingQueue())

    /**
     * Success resumes with the result and failure rethrows; a cancelled task throws CancellationException.
     */
    suspend fun <T> await(task: Task<T>): T = suspendCoroutine { cont ->
        val onSuccess: (T) -> Unit = ContinuationResumer(cont)
        // All three listeners are registered on the same continuation; a task settles in only one
        // of these states, so the continuation is resumed once.
        task.addOnSuccessListener(executor, onSuccess)
        task.addOnFailureListener(executor, cont::resumeWithException)
        task.addOnCanceledListener(executor) { cont.resumeWithException(CancellationException("Task was cancelled")) }
    }
}
