package app.imagery

import java.io.IOException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * A callback converting the result of [okhttp3.Call.enqueue] to calls to
 * a [CancellableContinuation]
 */
private class ResponseCallback(
    // maybe not an ideal argument type here
    private val continuation: CancellableContinuation<Response>
) : Callback {
    /**
     * A network failure surfaces as the IOException at the suspended caller.
     */
    override fun onFailure(call: Call, e: IOException) =
        continuation.resumeWithException(e)

    /**
     * If the continuation is cancelled before this resume takes effect, the response is closed so
     * it is not left open.
     */
    override fun onResponse(call: Call, response: Response) =
        continuation.resume(response) {
            response.close()
        }
}
