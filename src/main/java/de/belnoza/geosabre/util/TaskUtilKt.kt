/*
 * Lets code suspend on a Play services Task: await resumes with the result, rethrows the failure,
 * or throws CancellationException when the task is cancelled, with listener callbacks run on a
 * small private pool.
 */
@file:JvmName("TaskUtilKt")

package de.belnoza.geosabre.util

import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

/**
 * With no core threads, idle threads stop after 15 seconds.
 */
private val callbackExecutor = ThreadPoolExecutor(0, 2,
    15L, TimeUnit.SECONDS,
    LinkedBlockingQueue<Runnable>())

suspend fun <T: Any> Task<T>.await() = suspendCoroutine<T> { cont ->
  addOnSuccessListener(callbackExecutor, OnSuccessListener {
    cont.resume(it)
  })
  addOnFailureListener(callbackExecutor, OnFailureListener { exc ->
    Logger.v("Task.await -> OnFailureListener got $exc")
    cont.resumeWithException(exc)
  })
  addOnCanceledListener(callbackExecutor, OnCanceledListener {
    // Coroutines treat Java's CancellationException as cancellation.
    cont.resumeWithException(CancellationException("Task was cancelled"))
  })
}
