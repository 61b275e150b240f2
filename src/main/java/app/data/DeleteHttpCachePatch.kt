/*
 * Deletes two HTTP cache directories under the app cache dir. It logs a failure for each directory
 * that cannot be fully removed, but always reports success.
 */
package app.data

import android.content.Context
import app.version.BooleanCondition
import app.logging.Logger2
import java.io.File
import java.io.IOException

class DeleteHttpCachePatch(private val context: Context) : BooleanCondition {

    override fun apply(): Boolean {
        val cacheDir = File(context.cacheDir, "belnoza_http_cache")
        // A missing directory counts as success, and deleteRecursively returns false if any file
        // inside could not be removed.
        val success = when (cacheDir.exists()) {
            true -> cacheDir.deleteRecursively()
            else -> true
        }
        if (!success) {
            Logger2.logException(IOException("failed to delete old http cache directory ($cacheDir)"))
        }

        val syncSdkHttpCache = File(context.cacheDir, "sync_sdk_http_cache")
        val syncCacheSuccess = when (syncSdkHttpCache.exists()) {
            true -> syncSdkHttpCache.deleteRecursively()
            else -> true
        }

        if (!syncCacheSuccess) {
            Logger2.logException(IOException("failed to delete old http cache directory ($syncSdkHttpCache)"))
        }
        // Failures are only logged, so this patch never reports false.
        return true
    }
}
