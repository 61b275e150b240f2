/*
 * Repairs each card's storeId after the store migration. migrate walks every row of the cards
 * table in the "belnoza" database, and whenever the id does not name a legacy store it asks
 * findStoreId for an id by the card's storeName. When no store has that name, it falls back to
 * insertFallbackStore. findStoreId searches the legacy "stores" database first and then the stores
 * table in "belnoza", negating custom ids so both kinds share one signed id space. Each lookup
 * opens and closes its own connection, while migrate keeps the cards connection open for the whole
 * pass and closes it in finally.
 */
package app.cleanup

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import logging.Logger
import app.upgrade.UpgradePatch
import java.io.File

/**
 * Repoints cards whose storeId has no row in the legacy "stores" database. Positive ids name
 * legacy stores. Negative ids name custom stores in the belnoza stores table, with the sign
 * flipped.
 */
class CardStoreValidator(context : Context) : UpgradePatch {
    val cardsFile : File
    init {
        cardsFile = context.getDatabasePath("belnoza")
    }

    val storesFile : File
    init {
        storesFile = context.getDatabasePath("stores")
    }

    override fun migrate() : Boolean {
        Logger.info("validating card to store mapping")
        val cards = SQLiteDatabase.openDatabase(cardsFile.absolutePath, null, SQLiteDatabase.OPEN_READWRITE)

        var cursor: Cursor? = null
        try
        {
            // The three column names are one string placed verbatim in the SELECT, so the indexes
            // 0, 1 and 2 read below depend on the order storeName, rowid, storeId.
            cursor = cards.query("cards", arrayOf("storeName, rowid, storeId"), null, null, null, null, null)
            // On an empty table moveToFirst leaves the cursor after the last row, so the loop body
            // never runs.
            cursor!!.moveToFirst()
            while (!cursor!!.isAfterLast()) {

                val storeName = cursor!!.getString(0)
                val cardId = cursor!!.getLong(1)
                val storeId = cursor!!.getLong(2)

                Logger.debug("Analysing card with storeName: $storeName cardId: $cardId storeId: $storeId")

                // Negative (custom) ids never count as existing, so every custom card is
                // re-resolved by name. For example, storeId -5 whose name also names legacy store
                // 12 is repointed to 12, while a name found only as custom store 5 yields -5 and
                // no update is made.
                if ( !legacyStoreExists(storeId) ) {
                    Logger.debug("Legacy store does not exist for id")
                    var proposedStoreId = storeName?.let { findStoreId(it) }
                    if (proposedStoreId == null) {
                        Logger.error("Something is horribly wrong, we got no storeId proposal for %s", storeName)
                        // Reached both when storeName is null, since findStoreId is then skipped,
                        // and when no store has that name; the new custom row in "belnoza"
                        // supplies the id.
                        proposedStoreId = insertFallbackStore(cards, storeName)
                    }

                    Logger.debug("Proposed store id for name $storeName is $proposedStoreId")

                    if ( proposedStoreId != null && proposedStoreId != storeId ) {
                        Logger.debug("Ids differ, updateing card")
                        val statement = cards.compileStatement("UPDATE cards SET storeId = ? WHERE rowid = ?")
                        statement.bindLong(1, proposedStoreId)
                        statement.bindLong(2, cardId)
                        statement.execute()
                        statement.close()
                    }
                }

                cursor!!.moveToNext()
            }

        } catch (e: Exception) {
            // Any exception stops the pass at the current card; cards updated before it keep their
            // new ids, and migrate still returns true.
            Logger.debug("Error while validating store ids %s", e.localizedMessage)
            Logger.exception(e)
        } finally {
            if (cursor != null) {
                cursor!!.close()
            }
            cards.close()
        }

        return true
    }

    /**
     * Looks up the id in the legacy "stores" database; a null id, a negative id, a missing row and
     * a lookup error all give false.
     */
    fun legacyStoreExists(id: Long?) : Boolean {
        if( id == null ) return false
        if( id < 0) return false

        val stores = SQLiteDatabase.openDatabase(storesFile.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
        var cursor: Cursor? = null
        try {
            cursor = stores.query("stores", arrayOf("_id"), "_id = ?", arrayOf(id.toString()), null, null, null)
            cursor.moveToFirst()
            if ( cursor!!.isAfterLast ) return false
            return true
        } catch (e: Exception) {
            Logger.debug("Error while looking up legacy store: %s", e.localizedMessage)
            Logger.exception(e)
        } finally {
            if (cursor != null) {
                cursor.close()
            }
            stores.close()
        }
        return false
    }

    /**
     * A legacy match wins over a custom one. A custom match is returned negated, so custom _id 7
     * becomes -7, and null means neither table has the name.
     */
    fun findStoreId(name: String) : Long? {
        var storeId: Long? = queryStoreId(
                storesFile,
                name,
                "Error while looking up legacy store: %s")

        if ( storeId == null ) {
            storeId = queryStoreId(
                    cardsFile,
                    name,
                    "Error while looking up custom store: %s")

            // Custom store ids are referenced as negative values
            if ( storeId != null ) {
                storeId *= -1
            }
        }

        return storeId
    }

    private fun queryStoreId(file: File, name: String, errorMsg: String): Long? {
        var storeId: Long? = null
        val stores = SQLiteDatabase.openDatabase(file.absolutePath, null, SQLiteDatabase.OPEN_READONLY)

        var cursor: Cursor? = null
        try {
            cursor = stores.query("stores", arrayOf("_id"), "name = ?", arrayOf(name), null, null, null)
            cursor.moveToFirst()
            // When several rows share the name, the loop keeps the last one read.
            while (!cursor.isAfterLast) {
                storeId = cursor.getLong(0)
                cursor.moveToNext()
            }
        } catch (e: Exception) {
            Logger.debug(errorMsg, e.localizedMessage)
            Logger.exception(e)
        } finally {
            if (cursor != null) {
                cursor.close()
            }
            stores.close()
        }
        return storeId
    }

    companion object {
        /**
         * Adds a custom store to the stores table of [database] with the same default columns that
         * CustomStoreMigration uses, and returns its rowid negated to fit the custom-id
         * convention; any exception gives null.
         */
        @JvmStatic
        fun insertFallbackStore(database: SQLiteDatabase, name: String?) : Long? {
            Logger.warn("Creating fallback custom store %s", name)

            var statement: SQLiteStatement? = null
            var result: Long = 0
            try {
                statement = database.compileStatement("INSERT INTO stores (name, barcodeFormat, hasBarcode, isCustom, homepage, logo_tag, isDeleted )values (?,?,?,?,?,?,?);")
                if (name == null) statement.bindNull(1) else statement.bindString(1, name)
                statement.bindString(2, "CODE_128")
                statement.bindLong(3, 1)
                statement.bindLong(4, 1)
                statement.bindString(5, "")
                statement.bindString(6, "")
                statement.bindLong(7, 0)

                result = statement.executeInsert()
                statement.close()
            } catch (e: Exception) {
                statement?.close()
                return null
            }

            return result * -1
        }
    }


}
