/*
 * Scans the app's cache directory for subdirectories whose whole name is a lowercase hyphenated
 * UUID and deletes each one with everything inside it. apply looks only at the top level of
 * cacheDir and hands every match to deleteRecursively, which empties a directory depth-first
 * before deleting it. apply returns false only when an exception escapes the scan. A file or
 * directory that simply fails to delete is not reported.
 */
package app.data

import android.content.Context
import app.logging.Logger2
import app.version.BooleanCondition
import java.io.File
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Deletes old http caching directories (named like UUIDs) from the cache dir.
 */
class HttpCacheCleanup(val context: Context) : BooleanCondition {
    companion object {
        /**
         * Deletes the given file, and its contents if it is a directory
         */
        fun deleteRecursively(file: File) {
            // listFiles returns null for a plain file or an unreadable directory, and then only
            // the file itself is deleted below. Children are removed first because a directory
            // that still has entries cannot be deleted.
            val files = file.listFiles()
            if (files!=null) {
                for (f in files) {
                    if (f.isDirectory) {
                        deleteRecursively(f)
                    } else {
                        Logger2.info("Deleteing file " + f.absolutePath)
                        f.delete()
                    }
                }
            }
            Logger2.info("Deleteing dir " + file.absolutePath)
            file.delete()
        }
    }

    override fun apply(): Boolean {
        Logger2.info("Applying path 53.")
        return try {
            // search for old cache dirs in the cache dir
            Logger2.info("Searching for old http caching directories")

            val files = context.cacheDir.listFiles()
            if (files!=null) {
                for (file in files) {
                    if (file.isDirectory) {
                        // try to find a http cache dir
                        val fileName = file.name
                        // matches() needs the entire name to fit.
                        // "3f2a9c10-0b1e-4c7d-9a2e-5d6f7a8b9c0d" matches, while a name with
                        // uppercase hex digits or any prefix or suffix does not.
                        val uuidPattern = Pattern.compile("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}")

                        val matcher: Matcher = uuidPattern.matcher(fileName)
                        if (matcher.matches()) {
                            Logger2.info("Found a old caching directory. Trying to delete it: %s", file.name)
                            deleteRecursively(file)
                        }
                    }
                }
            }
            Logger2.info("Patch 53 applied successfully")
            // Reached even when some deletions silently failed, because the return values of
            // delete are not checked.
            true
        } catch (e: Exception) {
            Logger2.error("Exception during delete old caching directories %s", e.localizedMessage)
            Logger2.exception(e)
            false
        }
    }

}
