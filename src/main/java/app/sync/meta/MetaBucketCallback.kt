/*
 * Completes a suspended request for one meta bucket. A 2xx body is parsed through the owner's
 * jsonParser into Meta values, which resume callback. A transport failure, an error status, a
 * missing body or a parse error resumes callback with that exception instead.
 */
package app.sync.meta

import Hl.i_2
import Zl.D_2
import Zl.e_2
import Zl.f_2
import app.sync.Meta
import app.sync.Path
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class MetaBucketCallback(
  private val callback: i_2<List<Meta>>,
  private val owner: SyncBackend
) : f_2 {

  override fun onFailure(call: e_2, e: IOException) {
    callback.resumeWithException(e)
  }

  override fun onResponse(call: e_2, response: D_2) {
      // use closes the response whichever branch runs.
      response.use {
          try {
              when (response.e) {
                  in 200..299 -> {
                      response.h?.d()?.apply {
                          // Each entry maps to a Meta at Path.Resource(collection, resourceId),
                          // carrying its rev.
                          callback.resume(owner.jsonParser.readMeta(this).metas.map { Meta(Path.Resource(it.collection, it.resourceId), it.rev) })
                      } ?: throw IOException("body missing")
                  }
                  401 -> throw IOException("401 - Unauthorized during meta bucket get")
                  in 500..599 -> throw IOException("${response.e} - Internal Server Error during meta bucket get")
                  else -> throw IOException("${response.e} - Unexpected response during meta bucket get")
              }
          } catch (e: Exception) {
              callback.resumeWithException(e)
          }
      }
  }
}
