/*
 * Suspends until ResumeCallback resumes with the Response of a call enqueued through Firebase
 * Performance's OkHttp wrapper.
 */
package app.asset

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response

suspend fun Call.awaitCall() = suspendCancellableCoroutine<Response> { cont ->
    FirebasePerfOkHttpClient.enqueue(this, ResumeCallback(cont))
    cont.invokeOnCancellation(CallCanceller(this))
}
