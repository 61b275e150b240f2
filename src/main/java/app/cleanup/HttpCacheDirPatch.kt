/*
 * Deletes two old HTTP cache directories under the app cache directory with Kotlin's
 * File.deleteRecursively, which returns false if anything remains. That failure is reported
 * through Logger.exception with an IOException that is never thrown, so migrate still returns
 * true.
 */
package app.cleanup

import android.content.Context
import logging.Logger
import app.upgrade.UpgradePatch
import java.io.File
import java.io.IOException

class HttpCacheDirPatch(private val context: Context) : UpgradePatch {

    override fun migrate(): Boolean {
        val oldHttpCacheDirectory = File(context.cacheDir, "belnoza_http_cache")
        // The exists() check keeps an absent directory from being reported as a failure. The two
        // directories are handled independently, so a failure on the first does not stop the
        // second.
        if (oldHttpCacheDirectory.exists() && !oldHttpCacheDirectory.deleteRecursively()) {
            Logger.exception(
                IOException(
                    "failed to delete old http cache directory (" + oldHttpCacheDirectory + ")"
                )
            )
        }

        val oldSyncSdkHttpCacheDirectory = File(context.cacheDir, "sync_sdk_http_cache")
        if (oldSyncSdkHttpCacheDirectory.exists() && !oldSyncSdkHttpCacheDirectory.deleteRecursively()) {
            Logger.exception(
                IOException(
                    "failed to delete old http cache directory (" + oldSyncSdkHttpCacheDirectory + ")"
                )
            )
        }

        return true
    }
}
