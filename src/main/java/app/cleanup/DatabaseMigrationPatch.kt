/*
 * Upgrades the user database file "belnoza" in place. It drops two tables, adds columns to cards,
 * fills the new id columns from customerId when cards lacked storeId, adds picture columns, maps
 * store names to ids from the "stores" database file and then vacuums. Most statements go through
 * executeIgnoringErrors, so on a schema that is already upgraded they only log errors. Once the
 * database has opened, migrate returns true.
 */
package app.cleanup

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import logging.Logger
import app.upgrade.UpgradePatch

class DatabaseMigrationPatch(
    context: Context
) : UpgradePatch {

    private val databaseFile = context.getDatabasePath("belnoza")
    private val storesFile = context.getDatabasePath("stores")

    /**
     * Opens the file read-write in its constructor without a create flag, so opening a file that
     * does not exist throws out of migrate.
     */
    class DatabaseConnection(file: String) {
        private val database = SQLiteDatabase.openDatabase(
            file,
            null,
            SQLiteDatabase.OPEN_READWRITE
        )

        fun close() {
            database.close()
        }

        // Catches every Throwable, such as "no such table" or "duplicate column", logs it and
        // continues. This is what lets the steps below be repeated.
        fun executeIgnoringErrors(sql: String) {
            try {
                database.execSQL(sql)
            } catch (e: Throwable) {
                Logger.error("SQL Operation failed: $e")
            }
        }

        // Lets failures propagate. It is used only where the caller needs to know whether a
        // statement failed.
        fun execute(sql: String) {
            database.execSQL(sql)
        }
    }

    override fun migrate(): Boolean {
        val connection = DatabaseConnection(databaseFile.absolutePath)

        // DROP offers, pages
        Logger.info("Deleting offers and pages table as we now use json for offers")
        // There is no IF EXISTS, so on a second run these drops fail and are only logged.
        connection.executeIgnoringErrors("DROP TABLE offers")
        connection.executeIgnoringErrors("DROP TABLE pages")

        // ALTER cards table for rewrite-engine
        var doUpdate = false
        // LIMIT 0 reads no rows. The catch branch runs only when the statement fails, which is
        // taken to mean that cards has no storeId column.
        try {
            connection.execute("SELECT storeId FROM cards LIMIT 0")
            doUpdate = false
        } catch (e: Throwable) {
            Logger.info("Initialising new columns for rewrite-engine later on as cards does not contain storeId")
            doUpdate = true
        }
        Logger.info("Updating card tables for rewrite-engine")
        // Each ALTER fails harmlessly if its column already exists, so the end result is the same
        // on a first run and on a repeated run.
        connection.executeIgnoringErrors("ALTER TABLE cards ADD COLUMN storeId INTEGER")
        connection.executeIgnoringErrors("ALTER TABLE cards ADD COLUMN inputId TEXT")
        connection.executeIgnoringErrors("ALTER TABLE cards ADD COLUMN barcodeFormat TEXT")
        connection.executeIgnoringErrors("ALTER TABLE cards ADD COLUMN barcodeContent TEXT")
        connection.executeIgnoringErrors("ALTER TABLE cards ADD COLUMN barcodeId TEXT")
        connection.executeIgnoringErrors("ALTER TABLE cards ADD COLUMN customerIdAfterRewrite TEXT")

        // Initialise columns if doUpdate
        if (doUpdate) {
            Logger.info("Initialising new columns for rewrite-engine as store table was properly updated")
            connection.executeIgnoringErrors("UPDATE cards SET inputId = customerId WHERE inputId IS NULL")
            connection.executeIgnoringErrors("UPDATE cards SET barcodeContent = customerId WHERE barcodeContent IS NULL")
            connection.executeIgnoringErrors("UPDATE cards SET barcodeId = customerId WHERE barcodeId IS NULL")
            connection.executeIgnoringErrors("UPDATE cards SET customerIdAfterRewrite = '' WHERE customerIdAfterRewrite IS NULL")
        }

        // ALTER cards for card pic
        Logger.info("Updating card tables for card pic")
        connection.executeIgnoringErrors("ALTER TABLE cards ADD COLUMN pic_front TEXT")
        connection.executeIgnoringErrors("ALTER TABLE cards ADD COLUMN pic_back TEXT")

        // Mapping store id if possible
        try {
            Logger.info("Start mapping store id")
            // Attaches the stores file as schema storeDB so that one UPDATE can read both
            // databases. A failure in any of these three steps skips the ones after it and is only
            // logged.
            connection.execute("ATTACH '" + storesFile.absolutePath + "' AS storeDB")
            // Overwrites storeId on every card with the id of the first store row whose name
            // equals storeName. If there is no match, COALESCE gives 0, so storeName "X" with no
            // matching store yields 0.
            connection.execute("UPDATE cards SET storeId = COALESCE((SELECT storeId FROM storeDB.stores WHERE storeDB.stores.name = cards.storeName LIMIT 1),0)")
            connection.execute("DETACH storeDB")
        } catch (e: Throwable) {
            Logger.info("Mapping store id failed: $e")
        }

        // Clean DB
        connection.executeIgnoringErrors("VACUUM")

        // close
        connection.close()

        return true
    }
}
