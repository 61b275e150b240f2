/*
 * Completes a suspended resource download. On a 200 it gathers the content type, the whole body
 * and the ETag into a DownloadedResource for the requested meta's key, and every other outcome
 * resumes the continuation with an IOException naming that key.
 */
package app.sync2

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import syncjson.DownloadedResource
import syncmodel.ResourceContent
import syncmodel.ResourceMeta

internal class ResourceGetCallback(
	private val continuation: CancellableContinuation<DownloadedResource>,
	private val resource: ResourceMeta
) : Callback
{
	override fun onFailure(call: Call, e: IOException)
	{
		continuation.resumeWithException(e)
	}

	override fun onResponse(call: Call, response: Response)
	{
		val code = response.code
		val headers = response.headers

		try
		{
			when (code)
			{
				200 ->
				{
					val resourceId = resource.key

					// OkHttp header lookups are case-insensitive. The content-type is checked
					// before the body is read, and bytes() loads the full body into memory.
					val resourceContent = ResourceContent(
						headers["content-type"] ?: throw IOException("content-type missing"),
						response.body?.bytes() ?: throw IOException("body missing")
					)

					// A 200 without an etag header still fails, even though the body has already
					// been read.
					val eTag = headers["etag"] ?: throw IOException("etag missing")

					// This local shadows the resource property, and the key was taken from that
					// property above.
					val resource = DownloadedResource(resourceId, resourceContent, eTag)

					continuation.resume(resource)
				}
				400 ->
				{
					throw IOException("400 - BadRequest during resource get ${resource.key}")
				}
				401 ->
				{
					throw IOException("401 - Unauthorized during resource get ${resource.key}")
				}
				403 ->
				{
					throw IOException("403 - Forbidden during resource get ${resource.key}")
				}
				404 ->
				{
					throw IOException("404 - NotFound during resource get ${resource.key}")
				}
				in 500..599 ->
				{
					throw IOException("${code} - Internal Server Error during resource get ${resource.key}")
				}
				else ->
				{
					throw IOException("${code} - Unexpected Response during resource get ${resource.key}")
				}
			}
		}
		catch (exception: Exception)
		{
			continuation.resumeWithException(exception)
		}
		finally
		{
			response.close()
		}
	}
}
