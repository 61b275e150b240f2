package app.asset

import kotlinx.coroutines.CancellableContinuation
import v70.d0_2
import v70.e_2
import v70.f_2
import java.io.IOException
import kotlin.coroutines.resumeWithException

/**
 * Resumes a suspended coroutine from the callback's result or failure.
 */
class ResumeCallback(private val continuation: CancellableContinuation<d0_2>) : f_2 {
    override fun onFailure(call: e_2, e: IOException) {
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: e_2, response: d0_2) {
        // If the coroutine was cancelled, the response is closed so it doesn't leak.
        continuation.resume(response, onCancellation = { response.close() })
    }
}
