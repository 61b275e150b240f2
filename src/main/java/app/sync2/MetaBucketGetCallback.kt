/*
 * Completes a suspended meta-bucket fetch from an OkHttp response. Any 2xx body is parsed by
 * syncComponent.parser into resource metas, and transport, status or parse errors resume the
 * continuation exceptionally.
 */
package app.sync2

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import syncmodel.ResourceMeta
import syncmodel.SyncResource

internal class MetaBucketGetCallback(
	private val continuation: CancellableContinuation<List<ResourceMeta>>,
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

					// A null body or a null source both surface as "body missing", and
					// IOExceptions from the parser reach the catch below.
					val bucket = body.source()?.let { syncComponent.parser.parseMetaBucket(it) } ?: throw IOException("body missing")
					// Each entry becomes a ResourceMeta keyed by collection and resource id,
					// keeping the server's order, and an empty metas array yields an empty list.
					val list = ArrayList<ResourceMeta>(bucket.metas.size)

					for (meta in bucket.metas)
					{
						list.add(ResourceMeta(SyncResource.Key(meta.collection, meta.resourceId), meta.rev))
					}

					continuation.resume(list)
				}
				401 ->
				{
					throw IOException("401 - Unauthorized during meta bucket get")
				}
				in 500..599 ->
				{
					throw IOException("${code} - Internal Server Error during meta bucket get")
				}
				else ->
				{
					throw IOException("${code} - Unexpected response during meta bucket get")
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
