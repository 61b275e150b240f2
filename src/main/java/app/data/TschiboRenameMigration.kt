/*
 * Reassigns cards that point, by negated _id, to a custom store whose name matches the quoted
 * literal in the query, ignoring case, and sets them to storeId 318. Errors are logged, and apply
 * returns true regardless.
 */
package app.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.logging.Logger2
import app.version.BooleanCondition
import java.io.File

class TschiboRenameMigration(context: Context) : BooleanCondition {

    val databaseFile: File = context.getDatabasePath("belnoza")

    override fun apply(): Boolean {
        var userDatabase: SQLiteDatabase? = null
        try {
            Logger2.info("Trying to open the user db")
            userDatabase = SQLiteDatabase.openDatabase(databaseFile.absolutePath, null, SQLiteDatabase.OPEN_READWRITE)

            Logger2.info("applying Tschibo -> Tchibo update")
            // The join on s._id * -1 = c.storeId follows the negated-id convention. A custom store
            // with _id 9 is referenced by its cards as storeId -9.
            userDatabase.execSQL("UPDATE cards SET storeId = 318 WHERE rowid IN(SELECT c.rowid FROM cards c JOIN stores s ON (s._id * -1) = c.storeId WHERE s.name = \"tschibo\" COLLATE NOCASE)")
            Logger2.info("Tschibo -> Tchibo update applied")
        } catch (e: Exception) {
            Logger2.error("Error while updating database: %s", e.message)
            Logger2.exception(e)
        } finally {
            userDatabase?.close()
        }
        return true
    }
}
