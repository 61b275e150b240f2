package app.sync.meta

import java.io.File

/**
 * @param httpCacheDir dir used by the HTTP client
 * @param httpCacheSize max size of the HTTP client cache in bytes
 */
data class SyncBackendConfig(
    val syncEndpoint: String,
    val httpCacheDir: File,
    val httpCacheSize: Long = 8 * 1024 * 1024L,
    val sslPinning: List<Pair<String, String>>?
)
