/*
 * Scans only the top level of the app cache dir and deletes files whose names are exactly 32
 * lowercase hex characters, treating them as old cached barcodes.
 */
package app.data

import android.content.Context
import app.version.BooleanCondition
import app.logging.Logger2
import java.util.regex.Pattern

class DeleteOldBarcodeCachePatch(private val context: Context) : BooleanCondition {

    override fun apply(): Boolean {
        Logger2.debug("Searching for old cached barcodes")
        try {
            val cacheDir = context.cacheDir

            val cacheFiles = cacheDir.listFiles()
            // listFiles returns null when the directory cannot be listed, and then nothing is
            // scanned.
            if (cacheFiles != null) {
                // matches() requires the whole name to fit the pattern, so a 32-character hex name
                // with an extension such as ".png" is kept.
                val pattern = Pattern.compile("[0-9a-f]{32}")

                for (file in cacheFiles) {
                    // Directories are skipped even when their name matches.
                    if (file.isFile) {
                        val matcher = pattern.matcher(file.name)
                        if (matcher.matches()) {
                            Logger2.debug("Found an old cached barcode: " + file.name)
                            // A failed delete is only logged and does not stop the scan.
                            val ret = file.delete()
                            Logger2.debug("file " + file.name + " removed: " + ret)
                        }
                    }
                }
            }
            Logger2.debug("Patch 101 applied successfully")
        } catch (exception: Exception) {
            Logger2.error("Exception during delete old barcode cache directories " + exception.localizedMessage)
            Logger2.logException(exception)
        }

        // Exceptions are caught and logged above, so the result is always true.
        return true;
    }

}
