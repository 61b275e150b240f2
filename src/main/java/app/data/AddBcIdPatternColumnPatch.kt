/*
 * Adds the bcIdPattern text column to the stores table of the existing belnoza database, and
 * treats a column that is already there as success.
 */
package app.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.version.BooleanCondition
import app.logging.Logger2

class AddBcIdPatternColumnPatch(context: Context) : BooleanCondition {

    private val databaseFile = context.getDatabasePath("belnoza")

    override fun apply(): Boolean {
        var db: SQLiteDatabase? = null

        try {
            Logger2.debug("Trying to open the user db")
            // OPEN_READWRITE alone opens read-write without creating the file.
            db = SQLiteDatabase.openDatabase(
                    databaseFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE)

            Logger2.debug("Adding new column bcIdPattern")
            // SQLite reports "duplicate column name" when the column already exists; the catch
            // turns that into success, so running the patch again still passes.
            db!!.execSQL("ALTER TABLE stores ADD COLUMN bcIdPattern TEXT")
            db.close()

        } catch (e: Exception) {
            Logger2.error("error while updating database: " + e.message)
            Logger2.logException(e)

            // Any other failure, or an exception with a null message, returns false.
            return e.message?.contains("duplicate column name") ?: false
        } finally {
            // This close also covers the path where execSQL threw before the explicit close above.
            db?.close()
        }

        return true
    }

}
