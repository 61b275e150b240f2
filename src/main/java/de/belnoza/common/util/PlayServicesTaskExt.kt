package de.belnoza.common.util

import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import com.google.android.gms.common.api.b
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

import io.reactivex.Single
import io.reactivex.SingleOnSubscribe

import unnamed.DiagnosticLog

/**
 * Utilities for [Task]s. Provides a couple of extensions that provide convenience and
 * related call adaptors for Coroutine- and RX-usage.
 */

/**
 * Executor on which task callbacks are delivered.
 */
private val callbackExecutor =
    ThreadPoolExecutor(0, 2, 15, TimeUnit.SECONDS, LinkedBlockingQueue())

/**
 * Awaits a [Task] asynchronously without blocking current thread.
 *
 * @return The result of the task, if it completed successfully
 * @throws Exception The task's error gets thrown, if the task fails.
 */
suspend fun <T> Task<T>.await(): T = suspendCoroutine { cont ->
    this.addOnSuccessListener(
        callbackExecutor,
        OnSuccessListener<T> { res -> cont.resume(res) })

    // A task completes only once, so exactly one of these listeners resumes the continuation.
    this.addOnFailureListener(callbackExecutor, OnFailureListener { e ->
        cont.resumeWithException(e)
    })
    this.addOnCanceledListener(callbackExecutor, OnCanceledListener {
        cont.resumeWithException(CancellationException("Task was cancelled"))
    })
}

/**
 * Converts a [Task] to an rx [Single] that completes when the task completes.
 * The task listeners are attached on *subscription* of the `Single`.
 *
 * @return a single that completes successfully with the task's result, or with its error
 */
fun <T> Task<T>.asSingle(): Single<T> {
    // Listeners are attached on each subscription, so subscribing twice registers two listener
    // sets on the same task.
    return Single.create<T>(SingleOnSubscribe { emitter ->
        this.addOnSuccessListener(
            callbackExecutor,
            OnSuccessListener<T> { res -> emitter.onSuccess(res as T) }
        )
        // tryOnError returns false if the subscriber already disposed or the emitter has
        // terminated. Such errors are logged, except those of type b.
        this.addOnFailureListener(callbackExecutor, OnFailureListener { exception ->
            if (!emitter.tryOnError(exception) && exception !is b) {
                // Logging here keeps the error visible when no subscriber is left to receive it.
                DiagnosticLog.logError(exception, "Task.toSingle observed an unexpected error that could not be handled")
            }
        })
        this.addOnCanceledListener(callbackExecutor, OnCanceledListener {
            emitter.tryOnError(CancellationException("Task was cancelled"))
        })
    })
}
