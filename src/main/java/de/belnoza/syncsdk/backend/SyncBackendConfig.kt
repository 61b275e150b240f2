package de.belnoza.syncsdk.backend

import java.io.File

/**
 * httpCacheSize is in bytes. The default is 32 * 1,048,576 = 33,554,432.
 */
data class SyncBackendConfig(
    /**
     * Url to the endpoint the SyncSdk will issue requests to.
     * */
    val syncEndpoint: String,

    /**
     * Path to the dir to store the sync http cache.
     * */
    val httpCacheDir: File,

    /**
     * Size of the synclibs http cache.
     * Defaults to 32MiB
     * */
    val httpCacheSize: Long = 32L * MiB,
)
