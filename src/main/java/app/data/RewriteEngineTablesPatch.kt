/*
 * Migrates the belnoza database for the rewrite engine. It drops the offers and pages tables, adds
 * rewrite engine and card picture columns to cards, seeds the new identifier columns from
 * customerId, and maps each card to a store id taken from the separate stores database. The
 * private wrapper offers one way to run SQL that logs and swallows failures and one that throws,
 * and each step uses the one that fits it. Nearly every step tolerates failure, and the result is
 * true unless opening the database throws.
 */
package app.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.version.BooleanCondition
import app.logging.Logger2
import java.io.File

class RewriteEngineTablesPatch(ctx: Context) : BooleanCondition {

    private val databaseFile: File = ctx.getDatabasePath("belnoza")
    private val storesDatabaseFile: File = ctx.getDatabasePath("stores")

    override fun apply(): Boolean {
        // OPEN_READWRITE alone opens read-write; the database file must already exist.
        val myDb = SqlDatabaseWrapper(databaseFile.absolutePath)

        Logger2.debug("Deleting offers and pages table as we now use json for offers")
        // Dropping is tolerant, so a missing table only logs an error.
        myDb.executeSafely("DROP TABLE offers")
        myDb.executeSafely("DROP TABLE pages")

        //if this query fails we have a new (rewrite-engine) columns which thus later should be initialised
        val cardsNeedInitialisation = try {
            // LIMIT 0 returns no rows; the query only probes whether cards already has a storeId
            // column. If it fails, the new columns count as fresh and are seeded below.
            myDb.execute("SELECT storeId FROM cards LIMIT 0")
            false
        } catch (t: Throwable) {
            Logger2.debug("Initialising new columns for rewrite-engine later on as cards does not contain storeId")
            true
        }

        // add new columns to cards
        Logger2.debug("Updating card tables for rewrite-engine")
        // Each ALTER is tolerant, so a column that already exists only logs an error and the
        // remaining columns are still added.
        myDb.executeSafely("ALTER TABLE cards ADD COLUMN storeId INTEGER")
        myDb.executeSafely("ALTER TABLE cards ADD COLUMN inputId TEXT")
        myDb.executeSafely("ALTER TABLE cards ADD COLUMN barcodeFormat TEXT")
        myDb.executeSafely("ALTER TABLE cards ADD COLUMN barcodeContent TEXT")
        myDb.executeSafely("ALTER TABLE cards ADD COLUMN barcodeId TEXT")
        myDb.executeSafely("ALTER TABLE cards ADD COLUMN customerIdAfterRewrite TEXT")

        //set old customer ids as default values
        if (cardsNeedInitialisation) {
            Logger2.debug("Initialising new columns for rewrite-engine as store table was properly updated")
            myDb.executeSafely("UPDATE cards SET inputId = customerId WHERE inputId IS NULL")
            myDb.executeSafely("UPDATE cards SET barcodeContent = customerId WHERE barcodeContent IS NULL")
            myDb.executeSafely("UPDATE cards SET barcodeId = customerId WHERE barcodeId IS NULL")
            myDb.executeSafely("UPDATE cards SET customerIdAfterRewrite = '' WHERE customerIdAfterRewrite IS NULL")
        }


        // add new columns to cards for cardpic
        Logger2.debug("Updating card tables for card pic")
        myDb.executeSafely("ALTER TABLE cards ADD COLUMN pic_front TEXT")
        myDb.executeSafely("ALTER TABLE cards ADD COLUMN pic_back TEXT")

        // assign the storeId of the linked store to each card
        try {
            Logger2.debug("Start mapping store id")

            // These three steps use the throwing execute, so the first failure ends the store
            // mapping and is only logged.
            myDb.execute("ATTACH '" + storesDatabaseFile.absolutePath + "' AS storeDB")
            // Cards are matched to stores by name, taking the first match, and a card with no
            // matching store gets storeId 0.
            myDb.execute("UPDATE cards SET storeId = COALESCE((SELECT storeId FROM storeDB.stores WHERE storeDB.stores.name = cards.storeName LIMIT 1),0)")
            myDb.execute("DETACH storeDB")
        } catch (t: Throwable) {
            Logger2.debug("Mapping store id failed: " + t)
        }
        // VACUUM rebuilds the file to reclaim the space freed by the dropped tables, and a failure
        // here is tolerated.
        myDb.executeSafely("VACUUM")

        myDb.close()

        return true
    }

    /**
     * Holds one read-write connection opened at construction. The database file must already
     * exist, and the caller must call close when done.
     */
    private class SqlDatabaseWrapper constructor(databaseFile: String) {

        private val database = SQLiteDatabase.openDatabase(databaseFile, null, SQLiteDatabase.OPEN_READWRITE)

        fun close() {
            database.close()
        }

        /**
         * Runs a statement and logs and swallows any failure, for steps that may fail when the
         * patch runs again.
         */
        fun executeSafely(sql: String) {
            try {
                database.execSQL(sql)
            } catch (t: Throwable) {
                Logger2.error("SQL Operation failed: " + t)
            }
        }

        /**
         * Runs a statement and lets any failure propagate to the caller.
         */
        fun execute(sql: String) {
            database.execSQL(sql)
        }

    }
}
