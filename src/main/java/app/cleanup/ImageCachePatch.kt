/*
 * Deletes the "uil-images" folder from the internal cache directory and, when one is available,
 * from the external cache directory. Deletion results are ignored, and migrate returns true.
 */
package app.cleanup

import android.content.Context
import app.upgrade.UpgradePatch
import java.io.File

class ImageCachePatch(
    private val context: Context
) : UpgradePatch {

    override fun migrate(): Boolean {
        // externalCacheDir is null when external storage is unavailable, and filterNotNull drops
        // that entry.
        val cacheDirectories = listOf(context.cacheDir, context.externalCacheDir).filterNotNull()
        val oldImageFolders = cacheDirectories.map { rootFolder ->
            File(rootFolder, "uil-images")
        }

        oldImageFolders
            .filter { it.exists() && it.isDirectory }
            .forEach { it.deleteRecursively() }

        return true
    }
}
