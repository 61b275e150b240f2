/*
 * Removes the "sc_barcodes" directory under the app cache directory by walking it depth first. If
 * any entry cannot be deleted, an IOException is raised, and migrate logs it and returns false.
 */
package app.cleanup

import android.content.Context
import android.util.Log
import logging.Logger
import app.upgrade.UpgradePatch
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class BarcodeCacheDirPatch(private val context: Context) : UpgradePatch {

    override fun migrate(): Boolean {
        val oldBarcodeCacheDirectory = File(context.cacheDir, "sc_barcodes")
        try {
            deleteRecursively(oldBarcodeCacheDirectory)
        } catch (e: IOException) {
            Logger.error(Log.getStackTraceString(e))
            Logger.exception(e)
            return false
        }

        return true
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun deleteRecursively(file: File) {
            if (!file.exists()) {
                return
            }

            Logger.info("patch156: deleting file: %s", file)
            if (file.isDirectory) {
                file.listFiles()?.forEach {
                    deleteRecursively(it)
                }
            }

            // FileNotFoundException is an IOException, so the first failure stops the walk and
            // leaves any remaining siblings on disk.
            if (!file.delete()) {
                throw FileNotFoundException("Failed to delete file: $file")
            }
        }
    }
}
