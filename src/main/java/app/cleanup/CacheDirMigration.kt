/*
 * Deletes leftover directories in the app's cache directory whose names have the form of a
 * lowercase UUID, along with everything inside them. migrate scans only the top level of the cache
 * directory and passes each matching directory to the recursive delete helper. It returns true
 * once the scan finishes, and false if any exception escapes; that exception is logged and
 * reported.
 */
package app.cleanup

import android.content.Context
import logging.Logger
import upgrade.Migration
import java.io.File
import java.util.regex.Pattern

class CacheDirMigration(val context: Context) : Migration {
    companion object {
        @JvmStatic
        fun deleteRecursively(file: File) {
            // listFiles gives null for a plain file or an unreadable directory, so the loop is
            // skipped and only the file itself is deleted.
            val content = file.listFiles()
            if (content != null) {
                for (f in content) {
                    if (f.isDirectory) {
                        deleteRecursively(f)
                    } else {
                        Logger.debug("Deleteing file " + f.getAbsolutePath())
                        f.delete()
                    }
                }
            }
            Logger.debug("Deleteing dir " + file.getAbsolutePath())
            // Children are deleted first because a directory is only removed once it is empty;
            // delete results are not checked.
            file.delete()
        }
    }

    override fun migrate(): Boolean {
        Logger.debug("Applying path 53.")
        Logger.debug("Searching for old http caching directories")
        try {
            val cacheDir = context.getCacheDir()
            val cacheFiles = cacheDir.listFiles()
            if (cacheFiles != null) {
                for (file in cacheFiles) {
                    if (file.isDirectory()) {
                        val filename = file.getName()
                        val pattern = Pattern.compile("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}") // This is the regex to match UUIDs
                        val matcher = pattern.matcher(filename)
                        // matches requires the whole name to fit, so
                        // "123e4567-e89b-12d3-a456-426614174000" qualifies while an uppercase or
                        // suffixed name does not.
                        if (matcher.matches()) {
                            Logger.debug("Found a old caching directory. Trying to delete it: %s", file.getName())
                            deleteRecursively(file)
                        }
                    }
                }
            }
            Logger.debug("Patch 53 applied successfully")
            return true
        } catch (ex: Exception) {
            Logger.error("Exception during delete old caching directories %s", ex.getLocalizedMessage())
            Logger.report(ex)
            return false
        }

    }
}
