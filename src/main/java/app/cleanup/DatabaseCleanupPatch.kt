/*
 * Runs a one-off upgrade step in two independent phases. First it rewrites card rows in the local
 * SQLite database named belnoza so that cards linked to certain stores point at store id 2284.
 * Then it deletes cache files whose names are exactly 32 lowercase hex characters. Each phase
 * catches and logs its own exceptions, so a database failure still lets the cache cleanup run, and
 * apply returns true in every case.
 */
package app.cleanup

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.version.BooleanCondition
import logging.Logger
import java.io.File
import java.util.regex.Pattern

class DatabaseCleanupPatch(private val context: Context) : BooleanCondition {

    private val databaseFile: File = context.getDatabasePath("belnoza")

    override fun apply(): Boolean {

        var db: SQLiteDatabase? = null
        try {
            Logger.debug("Trying to open the user db")
            // OPEN_READWRITE alone opens read-write without creating the file, so a missing database throws and
            // only the cache cleanup below runs.
            db = SQLiteDatabase.openDatabase(databaseFile.absolutePath, null, SQLiteDatabase.OPEN_READWRITE)

            // apply pattern G-Star
            Logger.debug("applying G-Star -> legacy G-Star update")
            // Store rows are joined by negating their _id, so a store with _id 15 matches cards
            // whose storeId is -15. The three updates differ only in the name prefix they match,
            // and COLLATE NOCASE makes that match case-insensitive.
            db.execSQL("UPDATE cards " +
                    "SET storeId = 2284 " +
                    "WHERE rowid IN(SELECT c.rowid " +
                    "FROM cards c " +
                    "JOIN stores s ON (s._id * -1) = c.storeId " +
                    "WHERE s.name like \"g-star%\" COLLATE NOCASE)")
            db.execSQL("UPDATE cards " +
                    "SET storeId = 2284 " +
                    "WHERE rowid IN(SELECT c.rowid " +
                    "FROM cards c " +
                    "JOIN stores s ON (s._id * -1) = c.storeId " +
                    "WHERE s.name like \"gstar%\" COLLATE NOCASE)")
            db.execSQL("UPDATE cards " +
                    "SET storeId = 2284 " +
                    "WHERE rowid IN(SELECT c.rowid " +
                    "FROM cards c " +
                    "JOIN stores s ON (s._id * -1) = c.storeId " +
                    "WHERE s.name like \"gsfo%\" COLLATE NOCASE)")
            Logger.debug("G-Star conversion applied")
            db.close()

        } catch (e: Exception) {
            Logger.error("error while updating database: " + e.message)
            Logger.logException(e)
        } finally {
            // This second close covers the case where an update threw before the close inside the
            // try block.
            db?.close()
        }

        Logger.debug("Searching for old http caching directories")

        try {
            val files = context.cacheDir.listFiles()

            if (files != null) {
                for(file in files) {
                    if (file.isFile) {
                        // matches() requires the whole file name to fit the pattern, so a 32-hex
                        // name with an extension, or a 31-character name, is kept.
                        if (Pattern.compile("[0-9a-f]{32}").matcher(file.name).matches()) {
                            Logger.debug("Found an old cached barcode: %s", file.name)
                            val result = file.delete()
                            Logger.debug("file ${file.name} removed: $result")
                        }
                    }
                }
            }

            Logger.debug("Patch 87 applied successfully")

        } catch (e: Exception) {
            Logger.error("Exception during delete old barcode cache directories %s", e.localizedMessage)
            Logger.logException(e)
        }

        return true
    }
}
