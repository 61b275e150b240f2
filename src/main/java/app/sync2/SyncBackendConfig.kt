/*
 * Holds the sync backend settings, with equality and hashing over the endpoint, the cache
 * directory, the cache size and the optional list of hostname and pin pairs.
 */
package app.sync2

import java.io.File

internal class SyncBackendConfig(
	val endpoint: String,
	val cacheDir: File,
	val sslPinning: List<Pair<String, String>>?
)
{
	/**
	 * Fixed at 8 × 1024 × 1024 = 8,388,608 bytes for every instance, and used as the size limit of
	 * the HTTP cache.
	 */
	val cacheSize: Long = 8 * 1024 * 1024

	override fun toString(): String
	{
		// The labels differ from the property names: endpoint prints as syncEndpoint and cacheDir
		// as httpCacheDir.
		return "SyncBackendConfig(syncEndpoint=$endpoint, httpCacheDir=$cacheDir, httpCacheSize=$cacheSize, sslPinning=$sslPinning)"
	}

	override fun hashCode(): Int
	{
		var result = endpoint.hashCode()
		result = (31 * result) + cacheDir.hashCode()
		result = (31 * result) + cacheSize.hashCode()
		result = (31 * result) + (sslPinning?.hashCode() ?: 0)
		return result
	}

	override fun equals(other: Any?): Boolean
	{
		if (this === other)
		{
			return true
		}

		if (other !is SyncBackendConfig)
		{
			return false
		}

		if (endpoint != other.endpoint)
		{
			return false
		}

		if (cacheDir != other.cacheDir)
		{
			return false
		}

		if (cacheSize != other.cacheSize)
		{
			return false
		}

		if (sslPinning != other.sslPinning)
		{
			return false
		}

		return true
	}
}
