/*
 * Completes a suspended request for the list of meta buckets. A 2xx body is read by the owner's
 * jsonParser, and its data strings resume callback. A transport failure, a 401, a 5xx or other
 * status, a missing body or a parse error resumes callback with that exception instead.
 */
package app.sync.meta

import Hl.i_2
import Zl.D_2
import Zl.e_2
import Zl.f_2
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class MetaBucketsCallback(
  private val callback: i_2<List<String>>,
  private val owner: SyncBackend
) : f_2 {

  override fun onFailure(call: e_2, e: IOException) {
    callback.resumeWithException(e)
  }

  override fun onResponse(call: e_2, response: D_2) {
    response.use {
      try {
        when (response.e) {
          in 200..299 -> {
            response.h?.d()?.apply {
              callback.resume(owner.jsonParser.readData(this).data)
            } ?: throw IOException("body missing")
          }
          401 -> throw IOException("401 - Unauthorized during meta buckets get")
          in 500..599 -> throw IOException("${response.e} - Internal Server Error during meta buckets get")
          else -> throw IOException("${response.e} - Unexpected response during meta buckets get")
        }
      } catch (e: Exception) {
        callback.resumeWithException(e)
      }
    }
  }
}
