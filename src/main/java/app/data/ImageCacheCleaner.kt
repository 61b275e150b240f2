package app.data

import android.content.Context
import app.version.BooleanCondition
import java.io.File

/**
 * Deletes the "uil-images" cache directories inside the internal and the
 * external cache directory, if they exist.
 */
class ImageCacheCleaner (private val context: Context) : BooleanCondition {
    /**
     * Always reports success, even when a directory could not be fully deleted.
     */
    override fun apply(): Boolean {
        // externalCacheDir is null when external storage is unavailable, so only existing roots
        // are checked.
        val initialDirs = listOfNotNull(context.cacheDir, context.externalCacheDir)
        val candidates = initialDirs.map { File(it, "uil-images") }
        val caches = candidates.filter { it.exists() && it.isDirectory }
        caches.forEach { it.deleteRecursively() }

        return true
    }
}
