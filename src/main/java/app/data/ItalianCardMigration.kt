/*
 * Runs two steps on the "belnoza" database. First, when the default preference pref_region_it is
 * set, a local function rewrites 12-character UPC_A card ids into 13-character EAN_13 ids and logs
 * how many rows changed. Second, for every user, it adds three rewrite columns to the cards table.
 * Each step opens and closes its own connection. A failure in either step sets failed so that
 * apply returns false, but a failure in the first step does not stop the second.
 */
package app.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import android.preference.PreferenceManager
import app.logging.Logger2
import app.version.BooleanCondition
import java.io.File

class ItalianCardMigration(val context: Context) : BooleanCondition {

    /**
     * The database path is resolved once, when the object is constructed, and both steps use it.
     */
    val databaseFile: File = context.getDatabasePath("belnoza")

    companion object {
        // Reads SQLite's changes(), which counts the rows changed by the latest INSERT, UPDATE or
        // DELETE on this connection. It must therefore run on the same open database right after
        // the statement. It returns 0 when the cursor is null or empty.
        fun getAffectedRowCount(database: SQLiteDatabase) : Long {
            var numberOfAffectedRows = 0L

            // first get the result-set for the count
            val c = database.rawQuery("SELECT changes() AS affected_row_count", null)
            if (c != null && c.count > 0 && c.moveToFirst()) {
                numberOfAffectedRows = c.getLong(c.getColumnIndexOrThrow("affected_row_count"))
            }
            c?.close()

            return numberOfAffectedRows
        }
    }

    override fun apply(): Boolean {
        var failed = false
        // italian cards
        val isInItaly = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_region_it", false)
        if (isInItaly) {
            Logger2.debug("region contains IT, let's migrate italian storeCards")


            // The local function captures the enclosing var failed, so an error here still reaches
            // the value apply returns.
            fun updateInputIds() {
                Logger2.debug("begin migrating italian cards")

                var database: SQLiteDatabase? = null
                var statement: SQLiteStatement? = null

                try {
                    database = SQLiteDatabase.openDatabase(databaseFile.absolutePath, null, SQLiteDatabase.OPEN_READWRITE)
                    Logger2.warn("Updating italian storeCards")
                    // Example: inputId "123456789012" with format UPC_A becomes "0123456789012"
                    // with EAN_13. Ids of any other length or format are left alone. A rerun does
                    // not prefix twice, because converted rows no longer have format UPC_A.
                    statement = database.compileStatement("UPDATE cards SET inputId = '0' || inputId,barcodeFormat = 'EAN_13' WHERE LENGTH(inputId) = 12 AND barcodeFormat LIKE 'UPC_A';")
                    statement.execute()

                    Logger2.info("%s rows were updated for IT.", getAffectedRowCount(database))
                } catch (e: Exception) {
                    // Failures are logged and make apply return false; the column additions below still run.
                    Logger2.info("Error while validating store ids %s", e.localizedMessage)
                    Logger2.exception(e)
                    failed = true
                } finally {
                    statement?.close()
                    database?.close()
                }

            }

            updateInputIds()
        } else {
            Logger2.debug("region does not contain IT")
        }

        var userDatabase: SQLiteDatabase? = null
        try {
            Logger2.info("Trying to open the user db")
            userDatabase = SQLiteDatabase.openDatabase(databaseFile.absolutePath, null, SQLiteDatabase.OPEN_READWRITE)

            // add the columns, ignoring ones that already exist
            try {
                Logger2.info("Adding new column formattedBarcodeIdAfterRewrite")
                userDatabase.execSQL("ALTER TABLE cards ADD COLUMN formattedBarcodeIdAfterRewrite TEXT")
            } catch (e: Exception) {
                // Only duplicate-column errors are swallowed, so a rerun on an already extended
                // table succeeds. Any other error goes to the outer catch and marks the run as
                // failed.
                if (!e.message!!.contains("duplicate column name")) throw e
            }
            try {
                Logger2.info("Adding new column formattedCustomerIdAfterRewrite")
                userDatabase.execSQL("ALTER TABLE cards ADD COLUMN formattedCustomerIdAfterRewrite TEXT")
            } catch (e: Exception) {
                if (!e.message!!.contains("duplicate column name")) throw e
            }
            try {
                Logger2.info("Adding new column barcodeFormatAfterRewrite")
                userDatabase.execSQL("ALTER TABLE cards ADD COLUMN barcodeFormatAfterRewrite TEXT")
            } catch (e: Exception) {
                if (!e.message!!.contains("duplicate column name")) throw e
            }

            // close the connection
            userDatabase.close()
        } catch (e: Exception) {
            Logger2.error("error while updating database: %s", e.message)
            Logger2.exception(e)
            failed = true
        } finally {
            userDatabase?.close()
        }
        // Reports failure when a step failed.
        return !failed
    }
}
