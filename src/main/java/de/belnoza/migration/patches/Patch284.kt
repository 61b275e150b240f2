/*
 * Deletes the belnoza_http_cache and sync_sdk_http_cache folders under the app cache directory. A
 * folder that does not exist is skipped. A failed deletion is only reported as an IOException and
 * is never thrown, so apply returns true in every case.
 */
package de.belnoza.migration.patches

import android.content.Context
import de.belnoza.migration.Patch
import java.io.File
import java.io.IOException
import unnamed.DiagnosticLog
import unnamed.FileUtils

class Patch284(private val context: Context) : Patch {

    override fun apply(): Boolean {
        val legacyCacheDir = File(context.cacheDir, "belnoza_http_cache")
        if (legacyCacheDir.exists()) {
            if (!FileUtils.deleteRecursively(legacyCacheDir)) {
                DiagnosticLog.report(IOException("failed to delete old http cache directory ($legacyCacheDir)"))
            }
        }
        val syncCacheDir = File(context.cacheDir, "sync_sdk_http_cache")
        if (syncCacheDir.exists()) {
            if (!FileUtils.deleteRecursively(syncCacheDir)) {
                DiagnosticLog.report(IOException("failed to delete old http cache directory ($syncCacheDir)"))
            }
        }
        return true
    }

}
