/*
 * Repairs the storeId of each row in the cards table of the "belnoza" database when that id does
 * not match a row in the "stores" database. apply walks every card, asks legacyStoreExists whether
 * the current id is known, and if not resolves a new id through findStoreId. findStoreId returns a
 * positive id from "stores" or a negated id from belnoza's own stores table. If neither lookup
 * finds the name, apply calls insertFallbackStore to create a custom store and uses its negated
 * id. apply keeps belnoza open throughout, while the helper lookups open their own short-lived
 * connections.
 */
package app.data

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import app.version.BooleanCondition
import app.logging.Logger2

class CardStoreValidator(context : Context) : BooleanCondition {

    /**
     * These are only paths resolved by the context; each method opens and closes its own
     * connection to them.
     */
    private val belnozaPath = context.getDatabasePath("belnoza")
    private val storesPath = context.getDatabasePath("stores")

    companion object {
        // Uses the caller's open handle, so it writes inside whatever connection apply holds.
        // Returns the new row id negated, or null if compiling or inserting throws.
        fun insertFallbackStore(db: SQLiteDatabase, storeName: String?): Long? {
            Logger2.warn("Creating fallback custom store %s", storeName)

            var statement: SQLiteStatement? = null
            return try {
                // In apply this writes to the "belnoza" database.
                statement = db.compileStatement("INSERT INTO stores (name, barcodeFormat, hasBarcode, isCustom, homepage, logo_tag, isDeleted )values (?,?,?,?,?,?,?);")
                // A null name is stored as SQL NULL, which happens when the card itself had no
                // storeName.
                if (storeName == null) statement.bindNull(1) else statement.bindString(1, storeName)
                // Fixed defaults for the new row: CODE_128 format, hasBarcode 1, isCustom 1, empty
                // homepage and logo_tag, and isDeleted 0.
                statement.bindString(2, "CODE_128")
                statement.bindLong(3, (1).toLong())
                statement.bindLong(4, (1).toLong())
                statement.bindString(5, "")
                statement.bindString(6, "")
                statement.bindLong(7, (0).toLong())

                val id = statement.executeInsert()
                statement.close()

                // Negated to match the custom-id convention in findStoreId, so a row id of 12
                // becomes -12.
                id * -1
            } catch (e: Exception) {
                // On failure the statement is still closed, and the null result leaves the card's
                // storeId unchanged in apply.
                statement?.close()
                null
            }
        }
    }

    /**
     * Returns true in every case. An exception anywhere in the loop is logged and stops processing
     * of the remaining cards.
     */
    override fun apply(): Boolean {
        Logger2.info("validating card to store mapping")

        val db = SQLiteDatabase.openDatabase(this.belnozaPath.absolutePath,
                null,
                SQLiteDatabase.OPEN_READWRITE)

        var cursor: Cursor? = null
        try {
            // The single projection string expands in SQL to three columns, which are read below
            // by index 0, 1 and 2.
            cursor = db.query("cards",
                    arrayOf("storeName, rowid, storeId"),
                    null,
                    null,
                    null,
                    null,
                    null)
            // With no cards, moveToFirst leaves the cursor after the last row, so the loop never
            // runs.
            cursor!!.moveToFirst()

            while (!cursor!!.isAfterLast) {
                val storeName = cursor!!.getString(0)
                val cardId = cursor!!.getLong(1)
                val storeId = cursor!!.getLong(2)

                Logger2.debug("Analysing card with storeName: $storeName cardId: $cardId storeId: $storeId")

                if(!this.legacyStoreExists(storeId)) {
                    Logger2.debug("Legacy store does not exist for id")
                    // A card with a null storeName skips the lookup and goes straight to the
                    // fallback insert.
                    val possibleStoreId : Long? = if (storeName != null) this.findStoreId(storeName) else null

                    val proposedStoreId : Long? = if (possibleStoreId != null)
                        possibleStoreId
                    else {
                        Logger2.error("Something is horribly wrong, we got no storeId proposal for %s", storeName)
                        insertFallbackStore(db, storeName)
                    }

                    Logger2.debug("Proposed store id for name $storeName is " + proposedStoreId)
                    // sanity checks
                    if(proposedStoreId != null && proposedStoreId != storeId) {
                        Logger2.debug("Ids differ, updateing card")
                        val statement = db.compileStatement("UPDATE cards SET storeId = ? WHERE rowid = ?")
                        statement.bindLong(1, proposedStoreId)
                        statement.bindLong(2, cardId)
                        statement.execute()
                        statement.close()
                    }
                }

                cursor!!.moveToNext()
            }

        } catch (e: Exception) {
            Logger2.debug("Error while validating store ids %s", e.localizedMessage)
            Logger2.exception(e)
        } finally {
            cursor?.close()
            db.close()
        }

        return true
    }

    fun legacyStoreExists(storeId : Long) : Boolean {
        // Negative ids belong to custom stores, so they are reported as absent. Such cards are
        // therefore re-resolved by name on every run.
        if (storeId < 0) return false
        val db = SQLiteDatabase.openDatabase(this.storesPath.absolutePath,
                null, SQLiteDatabase.OPEN_READONLY)

        var storeExists = false
        var storeCursor: Cursor? = null

        try {
            val idSelection = "_id = ?"
            val idSelectionArgs = arrayOf(storeId.toString())
            storeCursor = db.query("stores", arrayOf("_id"), idSelection, idSelectionArgs, null, null, null)

            storeCursor!!.moveToFirst()

            // Any returned row counts as existence, including when several rows share the id.
            if(!storeCursor!!.isAfterLast) {
                storeExists = true
            }
        } catch (e : Exception) {
            Logger2.debug("Error while looking up legacy store: %s", e.localizedMessage)
            Logger2.exception(e)
        } finally {
            storeCursor?.close()
            db.close()
        }

        return storeExists
    }

    /**
     * Searches "stores" first and then belnoza's stores table. When several rows share the name,
     * the last row returned wins, so ids 4 and 9 yield 9.
     */
    fun findStoreId(name: String): Long? {
        var rawStoreId: Long? = null

        val db = SQLiteDatabase.openDatabase(this.storesPath.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
        var storeCursor: Cursor? = null

        try {
            val nameSelection = "name = ?"
            val nameSelectionArgs = arrayOf(name)
            storeCursor = db.query("stores", arrayOf("_id"), nameSelection, nameSelectionArgs, null, null, null)

            storeCursor!!.moveToFirst()

            while (!storeCursor!!.isAfterLast) {
                rawStoreId = storeCursor!!.getLong(0)

                storeCursor!!.moveToNext()
            }
        } catch (e: Exception) {
            Logger2.debug("Error while looking up legacy store: %s", e.localizedMessage)
            Logger2.exception(e)
        } finally {
            storeCursor?.close()
            db.close()
        }

        // A lookup error in "stores" leaves rawStoreId null, so the search falls through to the
        // custom table.
        if (rawStoreId != null) return rawStoreId

        var customStoreId: Long? = null

        val customDb = SQLiteDatabase.openDatabase(this.belnozaPath.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
        var customCursor: Cursor? = null

        try {
            val nameSelection = "name = ?"
            val nameSelectionArgs = arrayOf(name)
            customCursor = customDb.query("stores", arrayOf("_id"), nameSelection, nameSelectionArgs, null, null, null)

            customCursor!!.moveToFirst()

            while (!customCursor!!.isAfterLast) {
                customStoreId = customCursor!!.getLong(0)

                customCursor!!.moveToNext()
            }
        } catch (e: Exception) {
            Logger2.debug("Error while looking up custom store: %s", e.localizedMessage)
            Logger2.exception(e)
        } finally {
            customCursor?.close()
            customDb.close()
        }

        // custom store ids are handed out negated
        if (customStoreId != null) customStoreId = customStoreId!! * -1

        // Null when neither database has the name; apply then creates a fallback store.
        return customStoreId
    }
}
