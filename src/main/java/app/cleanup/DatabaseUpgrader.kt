/*
 * Runs two independent steps on the cards table of "belnoza". When the pref_region_it preference
 * is true, one UPDATE converts 12-digit UPC_A cards to EAN-13 by prefixing a zero and logs the row
 * count via countChanges. Then, unconditionally, it adds three rewrite columns and tolerates any
 * that already exist. Errors in either step are logged, and migrate still returns true.
 */
package app.cleanup

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import android.preference.PreferenceManager
import logging.Logger
import app.upgrade.UpgradePatch
import java.io.File

/**
 * Rewrites Italian UPC-A cards to EAN-13 and adds the rewrite columns to the cards table.
 */
class DatabaseUpgrader(val context: Context) : UpgradePatch {

    val databaseFile: File = context.getDatabasePath("belnoza")

    companion object {
        /**
         * Returns the number of rows changed by the last statement on [database].
         */
        @JvmStatic
        fun countChanges(database: SQLiteDatabase): Long {
            // SQLite's changes() counts the rows touched by the most recent INSERT, UPDATE or
            // DELETE on this connection, so it must run on the same database right after that
            // statement; with no result row it returns 0.
            val cursor = database.rawQuery("SELECT changes() AS affected_row_count", null)
            val count = if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
                val index = cursor.getColumnIndexOrThrow("affected_row_count")
                cursor.getLong(index)
            } else 0L
            cursor?.close()
            return count
        }
    }

    override fun migrate(): Boolean {
        if (PreferenceManager.getDefaultSharedPreferences(context)
                        .getBoolean("pref_region_it", false)) {
            Logger.info("region contains IT, let's migrate italian storeCards")
            Logger.info("begin migrating italian cards")
            var database: SQLiteDatabase? = null
            Logger.warn("Updating italian storeCards")

            var statement: SQLiteStatement? = null
            try {
                database = SQLiteDatabase.openDatabase(databaseFile.absolutePath, null, SQLiteDatabase.OPEN_READWRITE)
                // For example, inputId "036000291452" becomes "0036000291452" with format EAN_13.
                // Its length is now 13, so a second run does not match it again.
                statement = database.compileStatement(
                        "UPDATE cards SET inputId = '0' || inputId,barcodeFormat = 'EAN_13' WHERE LENGTH(inputId) = 12 AND barcodeFormat LIKE 'UPC_A';")
                statement.execute()
                Logger.debug("%s rows were updated for IT.", countChanges(database))
                statement.close()
            } catch (e: Exception) {
                Logger.debug("Error while validating store ids %s", e.localizedMessage)
                Logger.exception(e)
            } finally {
                statement?.close()
                database?.close()
            }

        } else {
            Logger.info("region does not contain IT")
        }

        /**
         * Add new columns formattedBarcodeIdAfterRewrite, formattedCustomerIdAfterRewrite, barcodeFormatAfterRewrite
         */
        var database: SQLiteDatabase? = null
        try {
            Logger.debug("Trying to open the user db")
            database = SQLiteDatabase.openDatabase(databaseFile.absolutePath, null, SQLiteDatabase.OPEN_READWRITE)

            // Each column gets its own try, so an existing column does not stop the next one from
            // being added.
            try {
                Logger.debug("Adding new column formattedBarcodeIdAfterRewrite")
                database.execSQL("ALTER TABLE cards ADD COLUMN formattedBarcodeIdAfterRewrite TEXT")
            } catch (ex: Exception) {
                // SQLite reports an already-present column as "duplicate column name", which makes
                // reruns harmless. Any other error goes to the outer catch and skips the columns
                // after it.
                if (!ex.message!!.contains("duplicate column name")) throw ex
            }

            try {
                Logger.debug("Adding new column formattedCustomerIdAfterRewrite")
                database.execSQL("ALTER TABLE cards ADD COLUMN formattedCustomerIdAfterRewrite TEXT")
            } catch (ex: Exception) {
                if (!ex.message!!.contains("duplicate column name")) throw ex
            }

            try {
                Logger.debug("Adding new column barcodeFormatAfterRewrite")
                database.execSQL("ALTER TABLE cards ADD COLUMN barcodeFormatAfterRewrite TEXT")
            } catch (ex: Exception) {
                if (!ex.message!!.contains("duplicate column name")) throw ex
            }

        } catch (e: Exception) {
            Logger.error("error while updating database: %s", e.message)
            Logger.exception(e)
        } finally {
            database?.close()
        }

        return true
    }
}
