/*
 * Runs task callbacks on a shared pool and turns a callback-based task into a suspending call that
 * resumes with its value or error.
 */
package app.util

import w6.C_2
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * A small shared executor for task callbacks that keeps no idle core threads.
 */
internal object BackgroundExecutor {

    /**
     * With zero core threads, workers end after 15 idle seconds, so the pool holds no threads when
     * unused.
     */
    val executor = ThreadPoolExecutor(
        0, /* corePoolSize */
        2, /* maximumPoolSize */
        15L, TimeUnit.SECONDS,
        LinkedBlockingQueue<Runnable>()
    )

    suspend fun awaitTask(task: C_2<Any>) = suspendCoroutine<Any> { continuation ->
        task.f(executor) {
            continuation.resume(it)
        }
        task.d(executor) {
            continuation.resumeWithException(it)
        }
    }
}
