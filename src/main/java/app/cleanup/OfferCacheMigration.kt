/*
 * Deletes five leftover paths: two offer cache entries and two old HTTP cache directories in the
 * cache directory, plus a "state" entry in the app's internal files directory. Each path is
 * checked and deleted on its own. A failed delete is reported as an IOException without being
 * thrown, so later paths are still tried, and apply always returns true.
 */
package app.cleanup

import android.content.Context
import logging.Logger
import app.version.BooleanCondition
import java.io.File
import java.io.IOException

class OfferCacheMigration(val context: Context) : BooleanCondition {

    override fun apply(): Boolean {

        val allOffersCacheFile = File(context.cacheDir, "offer_bootstrap_cache")
        if (allOffersCacheFile.exists()) {
            // deleteRecursively works on files and directories alike and returns false when
            // anything could not be removed, possibly after deleting part of the tree.
            val removed = allOffersCacheFile.deleteRecursively()
            if (!removed) {
                Logger.report(IOException("failed to delete all offers cache file ($allOffersCacheFile)"))
            }
        }

        val directOfferCacheFile = File(context.cacheDir, "offer_list_bootstrap_cache")
        if (directOfferCacheFile.exists()) {
            val removed = directOfferCacheFile.deleteRecursively()
            if (!removed) {
                Logger.report(IOException("failed to delete targeted offers cache file ($directOfferCacheFile)"))
            }
        }

        // getFileStreamPath resolves in the internal files directory, not the cache directory.
        val stateFile = context.getFileStreamPath("state")
        if (stateFile.exists()) {
            val removed = stateFile.deleteRecursively()
            if (!removed) {
                Logger.report(IOException("failed to delete state file ($stateFile)"))
            }
        }

        //Delete the old http_caching Directories
        val oldHttpCacheDir = File(context.cacheDir, "sc_http_cache")
        if (oldHttpCacheDir.exists()) {
            val removed = oldHttpCacheDir.deleteRecursively()
            if (!removed) {
                Logger.report(IOException("failed to delete old http cache directory ($oldHttpCacheDir)"))
            }
        }
        val oldSyncCacheDir = File(context.cacheDir, "sync_http_cache")
        if (oldSyncCacheDir.exists()) {
            val removed = oldSyncCacheDir.deleteRecursively()
            if (!removed) {
                Logger.report(IOException("failed to delete old http cache directory ($oldSyncCacheDir)"))
            }
        }
        return true
    }
}
