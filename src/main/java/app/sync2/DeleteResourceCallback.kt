/*
 * Bridges an OkHttp delete call to a suspended coroutine. Transport failures and every non-204
 * status resume the continuation with an IOException that names the resource, and a 204 resumes it
 * with Unit.
 */
package app.sync2

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import syncmodel.SyncResource

internal class DeleteResourceCallback(
	private val continuation: CancellableContinuation<Unit>,
	private val resourceId: SyncResource.Key
) : Callback
{
	override fun onFailure(call: Call, e: IOException)
	{
		continuation.resumeWithException(e)
	}

	override fun onResponse(call: Call, response: Response)
	{
		val code = response.code

		try
		{
			// Only 204 counts as success, so a 200, for example, falls to the else branch as "200
			// - Unexpected Response".
			if (code == 204)
			{
				continuation.resume(Unit)
			}
			else
			{
				val exception = when (code)
				{
					400 -> IOException("400 - BadRequest during resource delete ${resourceId}")
					401 -> IOException("401 - Unauthorized during resource delete ${resourceId}")
					403 -> IOException("403 - Forbidden during resource delete ${resourceId}")
					404 -> IOException("404 - NotFound during resource delete ${resourceId}")
					in 500..599 -> IOException("${code} - Internal Server Error during resource delete ${resourceId}")
					else -> IOException("${code} - Unexpected Response during resource delete ${resourceId}")
				}

				// Thrown so the catch below resumes the continuation exceptionally, on the same
				// path as any other error.
				throw exception
			}
		}
		catch (exception: Exception)
		{
			continuation.resumeWithException(exception)
		}
		finally
		{
			// Runs on every path, so the response is released whatever the outcome.
			response.close()
		}
	}
}
