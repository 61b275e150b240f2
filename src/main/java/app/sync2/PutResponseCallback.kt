/*
 * Turns the asynchronous OkHttp result of an upload into the outcome of a suspended coroutine. A
 * transport failure resumes the continuation with that IOException. A received response resumes it
 * normally only for status 204, and for any other status with an IOException whose message names
 * the status and the resource.
 */
package app.sync2

import app.sync2.model.Resource
import app.sync2.model.ResourceInfo
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PutResponseCallback(
    val continuation: CancellableContinuation<Unit>,
    val resource: Resource,
    val resourceInfo: ResourceInfo
) : Callback {
    override fun onFailure(call: Call, e: IOException) = continuation.resumeWithException(e)

    override fun onResponse(call: Call, response: Response) {
        // use closes the response on every path, since its body is never read here.
        response.use {
            when (val code = response.code) {
                204 -> continuation.resume(Unit)
                else -> continuation.resumeWithException(
                    IOException(when (code) {
                        400 -> "$code - BadRequest during resource put $resource"
                        401 -> "$code - Unauthorized during resource put $resource"
                        403 -> "$code - Forbidden during resource put $resource"
                        404 -> "$code - NotFound during resource put $resource"
                        // Only the 415 message adds the content type, so a rejected upload can be
                        // traced to the media type it was sent with.
                        415 -> "$code - UnsupportedMediaType (${resourceInfo.contentType}) during resource put $resource"
                        in 500..599 -> "$code - Internal Server Error during resource put $resource"
                        else -> "$code - Unexpected Response during resource put $resource"
                    })
                )
            }
        }
    }
}
