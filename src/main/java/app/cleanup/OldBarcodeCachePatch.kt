/*
 * Scans the files directly inside the app cache directory and deletes those named with exactly 32
 * lowercase hex characters. Subdirectories are not entered, any exception is logged, and migrate
 * returns true.
 */
package app.cleanup

import android.content.Context
import logging.Logger
import app.upgrade.UpgradePatch
import java.util.regex.Pattern

class OldBarcodeCachePatch(private val context: Context) : UpgradePatch {

    override fun migrate(): Boolean {
        Logger.info("Searching for old cached barcodes")
        try {
            // If listFiles returns null, nothing is scanned and the success message is still
            // logged.
            context.cacheDir.listFiles()?.forEach { eachFile ->
                if (!eachFile.isFile) return@forEach
                // matches() needs the whole name to fit: 32 hex characters with no extension pass,
                // but "<32 hex>.png" or uppercase letters do not.
                val pattern = Pattern.compile("[0-9a-f]{32}")
                if (pattern.matcher(eachFile.name).matches()) {
                    Logger.info("Found an old cached barcode: " + eachFile.name)
                    // A failed delete is only logged as false and does not stop the scan.
                    val deleted = eachFile.delete()
                    Logger.info("file " + eachFile.name + " removed: " + deleted)
                }
            }
            Logger.info("Patch 101 applied successfully")
        } catch (e: Exception) {
            Logger.error("Exception during delete old barcode cache directories " +
                e.localizedMessage)
            Logger.exception(e)
        }
        return true
    }

}
