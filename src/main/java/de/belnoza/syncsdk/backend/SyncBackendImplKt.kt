/*
 * Bridges OkHttp's callback API into coroutines. await enqueues the call asynchronously, resumes
 * with the Response or throws the IOException, and cancelling the coroutine cancels the call.
 */
@file:JvmName("SyncBackendImplKt")

package de.belnoza.syncsdk.backend

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

suspend fun Call.await(): Response = suspendCancellableCoroutine { cont ->
    enqueue(object : Callback {
        override fun onResponse(call: Call, response: Response) {
            // The caller receives the Response and is responsible for closing it.
            cont.resume(response)
        }

        override fun onFailure(call: Call, e: IOException) {
            cont.resumeWithException(e)
        }
    })

    // cancel the call when the coroutine is cancelled
    cont.invokeOnCancellation { cancel() }
}
