/*
 * Suspends the caller until the given task reports a value or an exception, so a listener-based
 * API can be awaited from a coroutine.
 */
package app.asset

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object FutureBridge {
    /**
     * With a core size of 0, no thread stays alive once the pool has been idle for 15 seconds.
     */
    private val executor = ThreadPoolExecutor(0, 2, 15L, TimeUnit.SECONDS,
        LinkedBlockingQueue<Runnable>()
    )

    suspend fun <T> await(task: bh.f_2<T>): T = suspendCoroutine { cont ->
        // listeners are registered on the task implementation and called on the executor
        val taskImpl = task as ch.e_2<T>

        taskImpl.e(ch.d_2(executor, object : bh.e_2<T> { override fun b(t: T) {
            cont.resume(t)
        }}))

        val failHandler = object : bh.d_2 { override fun a(ex: Exception?) {
            cont.resumeWithException(ex!!)
        } }

        // The failure listener is registered after the success listener, on the same executor.
        taskImpl.e(ch.c_2(executor, failHandler))
    }
}
