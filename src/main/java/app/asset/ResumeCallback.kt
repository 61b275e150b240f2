/*
 * Turns an OkHttp callback into a coroutine resumption: failures resume with the IOException, and
 * a response is closed if the coroutine is cancelled before taking it.
 */
package app.asset

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Response
import okhttp3.Call
import okhttp3.Callback
import java.io.IOException
import kotlin.coroutines.resumeWithException

class ResumeCallback(private val continuation: CancellableContinuation<Response>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        continuation.resume(response, onCancellation = { response.close() })
    }
}
