/*
 * Deletes the sc_barcodes directory in the app cache together with everything inside it, and
 * reports false when any entry cannot be removed.
 */
package app.data

import android.content.Context
import android.util.Log
import app.version.BooleanCondition
import app.logging.Logger2
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class DeleteBarcodeDirPatch(private val context: Context) : BooleanCondition {
    /**
     * Works depth-first, deleting the children before their parent, because a directory that is
     * not empty cannot be deleted. A missing path returns quietly, and a null listing skips the
     * children.
     */
    @Throws(IOException::class)
    private fun deleteRecursively(fn: File) {
        if (!fn.exists()) {
            return
        }
        Logger2.debug("patch156: deleting file: %s", fn)
        if (fn.isDirectory) {
            fn.listFiles()?.let {
                for (file in it) {
                    deleteRecursively(file)
                }
            }
        }
        // The first failed delete stops the whole walk through this exception, so later siblings
        // stay in place.
        if (!fn.delete()) {
            throw FileNotFoundException("Failed to delete file: $fn")
        }
    }

    override fun apply(): Boolean {
        val barcodeCache = File(context.cacheDir, "sc_barcodes")
        return try {
            deleteRecursively(barcodeCache)
            true
        } catch (e: IOException) {
            Logger2.error(Log.getStackTraceString(e))
            Logger2.logException(e)
            // The exception is logged and reported as failure.
            false
        }
    }
}
