/*
 * Moves cards that point at a custom store named tschibo onto the fixed store id 318 with one SQL
 * update. It returns true even if the update fails, since errors are only logged and reported.
 */
package app.cleanup

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import logging.Logger
import upgrade.Migration
import java.io.File

class TschiboStoreMigration(context: Context) : Migration {
    val databaseFile: File

    init {
        databaseFile = context.getDatabasePath("belnoza")
    }

    override fun migrate(): Boolean {
        var db: SQLiteDatabase? = null
        try {
            Logger.debug("Trying to open the user db")
            db = SQLiteDatabase.openDatabase(databaseFile.absolutePath, null, SQLiteDatabase.OPEN_READWRITE)
            Logger.debug("applying Tschibo -> Tchibo update")
            // The join uses the negated-id convention, so only cards whose storeId is minus the
            // _id of a stores row named tschibo, in any letter case, are changed.
            db!!.execSQL("UPDATE cards SET storeId = 318 WHERE rowid IN(SELECT c.rowid FROM cards c JOIN stores s ON (s._id * -1) = c.storeId WHERE s.name = \"tschibo\" COLLATE NOCASE)")
            Logger.debug("Tschibo -> Tchibo update applied")
        } catch (ex: Exception) {
            Logger.error("Error while updating database: %s", ex.message)
            Logger.report(ex)
        } finally {
            db?.close()
        }
        return true
    }
}
