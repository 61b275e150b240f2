/*
 * Adds a TEXT column bcIdPattern to the stores table of the "belnoza" database. It returns true
 * when the column is added or when SQLite reports that it already exists, and false for any other
 * failure, including a failure to open the database.
 */
package app.cleanup

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import logging.Logger
import app.upgrade.UpgradePatch

class UserDbColumnPatch(
    context: Context
) : UpgradePatch {

    private val databaseFile = context.getDatabasePath("belnoza")

    override fun migrate(): Boolean {
        var database: SQLiteDatabase? = null
        return try {
            Logger.info("Trying to open the user db")
            database = SQLiteDatabase.openDatabase(
                databaseFile.absolutePath,
                null,
                SQLiteDatabase.OPEN_READWRITE
            )
            Logger.info("Adding new column bcIdPattern")
            database.execSQL("ALTER TABLE stores ADD COLUMN bcIdPattern TEXT")
            database.close()
            // The finally block still runs after this return.
            return true
        } catch (e: Exception) {
            Logger.error("error while updating database: " + e.message)
            Logger.exception(e)
            // Treats "duplicate column name" as success so that a repeated run passes. A null
            // message gives false.
            e.message?.contains("duplicate column name") == true
        } finally {
            database?.close()
        }
    }
}
