/*
 * Turns an OkHttp Call into a suspending await and into an RxJava Single. Both enqueue the call
 * asynchronously. Any HTTP response, including error status codes, counts as success, and only
 * IOExceptions become failures.
 */
package de.belnoza.util

import io.reactivex.Single
import io.reactivex.SingleEmitter
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun Call.await(): Response {
    return suspendCancellableCoroutine { continuation ->
        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // The caller owns the returned Response and must close it.
                continuation.resume(response)
            }
        })
        // Cancelling the waiting coroutine also cancels the HTTP call.
        continuation.invokeOnCancellation {
            cancel()
        }
    }
}

fun Call.executeAsSingle(): Single<Response> {
    return Single.create<Response> { emitter: SingleEmitter<Response> ->
        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                emitter.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                emitter.onSuccess(response)
            }
        })
    }
}
