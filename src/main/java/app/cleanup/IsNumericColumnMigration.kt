/*
 * Adds a nullable integer isNumeric column to the stores table of the user database, opening and
 * closing its own connection.
 */
package app.cleanup

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import logging.Logger
import upgrade.Migration
import java.io.File

class IsNumericColumnMigration(context: Context) : Migration {
    val databaseFile: File

    init {
        databaseFile = context.getDatabasePath("belnoza")
    }

    override fun migrate(): Boolean {
        var db: SQLiteDatabase? = null
        try {
            Logger.debug("Trying to open the user db")
            db = SQLiteDatabase.openDatabase(databaseFile.absolutePath, null, SQLiteDatabase.OPEN_READWRITE)

            try {
                Logger.debug("Adding new column isNumeric")
                db!!.execSQL("ALTER TABLE stores ADD COLUMN isNumeric INTEGER")
            } catch (ex: Exception) {
                // SQLite reports an existing column with this message, so a repeated run is
                // treated as done; other errors go to the outer catch.
                if (ex.message!!.contains("duplicate column name")) {
                    // that's fine ignore it
                } else {
                    throw ex
                }
            }

        } catch (ex: Exception) {
            Logger.error("Error while updating database: %s", ex.message)
            Logger.report(ex)
        } finally {
            db?.close()
        }
        // Returns true even when opening or altering failed; those errors are only logged and
        // reported.
        return true
    }
}
