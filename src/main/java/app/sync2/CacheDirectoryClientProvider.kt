/*
 * Builds a sync OkHttpClient with a disk cache. Each call creates a new Cache in the configured
 * directory, logs its path, and derives the client from syncComponent.client through newBuilder.
 */
package app.sync2

import okhttp3.Cache
import okhttp3.OkHttpClient

internal class CacheDirectoryClientProvider(
	private val syncComponent: SyncBackendImpl
) : Function0<OkHttpClient>
{
	override fun invoke(): OkHttpClient
	{
		val config = syncComponent.config

		val cache = Cache(config.cacheDir, config.cacheSize)

		syncComponent.logger.d("New instance of the cache directory created for sync in ${config.cacheDir.absolutePath}")

		val client = syncComponent.client.value

		return client.newBuilder()
			.cache(cache)
			.build()
	}
}
