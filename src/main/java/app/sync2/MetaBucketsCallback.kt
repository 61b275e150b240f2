/*
 * Completes a suspended request for meta bucket ids. A 2xx body is parsed as a data list of
 * strings and returned, while transport errors, parse failures and other statuses resume the
 * continuation with an exception.
 */
package app.sync2

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class MetaBucketsCallback(
	private val continuation: CancellableContinuation<List<String>>,
	private val syncComponent: SyncBackendImpl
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
			when (code)
			{
				in 200 until 300 ->
				{
					val body = response.body ?: throw IOException("body missing")

					// A missing body or source gives "body missing", and exceptions thrown by the
					// parser reach the catch.
					val buckets = body.source()?.let { syncComponent.parser.parseDataList(it) }?.data ?: throw IOException("body missing")

					continuation.resume(buckets)
				}
				// Only 401 is singled out, so other 4xx codes fall to the generic branch; for
				// example, 404 becomes "404 - Unexpected response during meta buckets get".
				401 ->
				{
					throw IOException("401 - Unauthorized during meta buckets get")
				}
				in 500..599 ->
				{
					throw IOException("${code} - Internal Server Error during meta buckets get")
				}
				else ->
				{
					throw IOException("${code} - Unexpected response during meta buckets get")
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
