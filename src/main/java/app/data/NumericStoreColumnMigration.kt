/*
 * Adds a nullable INTEGER column isNumeric to the stores table of the "belnoza" database. A
 * duplicate-column error is ignored, so running again on a database that already has the column
 * does not fail. Any other error is logged. apply returns true either way, and the finally block
 * closes the connection.
 */
package app.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.logging.Logger2
import app.version.BooleanCondition
import java.io.File

class NumericStoreColumnMigration(context: Context) : BooleanCondition {

    val databaseFile: File = context.getDatabasePath("belnoza")

    override fun apply(): Boolean {
        var userDatabase: SQLiteDatabase? = null
        try {
            Logger2.info("Trying to open the user db")
            userDatabase = SQLiteDatabase.openDatabase(databaseFile.absolutePath, null, SQLiteDatabase.OPEN_READWRITE)

            // add the column, ignoring it if it already exists
            try {
                Logger2.info("Adding new column isNumeric")
                userDatabase.execSQL("ALTER TABLE stores ADD COLUMN isNumeric INTEGER")
            } catch (e: Exception) {
                if (!e.message!!.contains("duplicate column name")) throw e
            }
        } catch (e: Exception) {
            Logger2.error("Error while updating database: %s", e.message)
            Logger2.exception(e)
        } finally {
            userDatabase?.close()
        }
        return true
    }
}
