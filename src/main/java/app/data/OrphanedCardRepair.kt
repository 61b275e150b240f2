/*
 * Repairs cards in the "belnoza" database whose storeId leads to no known store. It first adds
 * three rewrite columns to cards, tolerating ones that already exist. It then opens "belnoza"
 * read-write and "stores" read-only and reads every card's storeId. A store counts as present if
 * the plain id is in "stores" or its negation is a custom store in "belnoza". For each card with
 * neither, it recovers the card's storeName and looks that name up. If nothing is found, it
 * inserts a new custom store and points the card at the store's negated id. apply always returns
 * true.
 */
package app.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.logging.Logger2
import app.version.BooleanCondition
import java.util.HashMap

class OrphanedCardRepair(val context: Context) : BooleanCondition {

    companion object {
        /**
         * Custom stores in the "belnoza" database are referenced from cards by their negated _id.
         * A card storeId of -7 is looked up here as _id 7.
         */
        fun hasStoreWithTwistedId(id: Long, database: SQLiteDatabase): Boolean {
            val twistedId = -1 * id
            var store = false
            var cursor: Cursor? = null
            try {
                cursor = database.query("stores", arrayOf("_id"), "_id = ?", arrayOf(twistedId.toString()), null, null, null)
                if (cursor.moveToFirst()) {
                    // only iterate once!
                    store = true
                }
            } catch (e: RuntimeException) {
                // Unlike hasStore, a failed query here yields false. apply then treats the store
                // as missing unless hasStore has already found it.
                Logger2.error("could not check existance of store %s", twistedId)
            } finally {
                cursor?.close()
            }
            return store
        }

        /**
         * Checks the plain id against the stores table of whatever database is passed. apply
         * passes the read-only "stores" file here.
         */
        fun hasStore(id: Long, database: SQLiteDatabase): Boolean {
            var store = false
            var cursor: Cursor? = null
            try {
                cursor = database.query("stores", arrayOf("_id"), "_id = ?", arrayOf(id.toString()), null, null, null)
                if (cursor.moveToFirst()) {
                    // only iterate once!
                    store = true
                }
            } catch (e: RuntimeException) {
                // A failed query counts as "store exists", so the card keeps its storeId.
                Logger2.error("could not check existance of store %s", id)
                store = true
            } finally {
                cursor?.close()
            }
            return store
        }

        /**
         * Inserts a custom store row with fixed defaults and returns its negated rowid for use as
         * a card storeId. For example, a new _id 12 gives -12.
         */
        fun insertCustomStore(database: SQLiteDatabase, name : String): Long {
            var id = 0L
            var twistedId = 0L
            try {
                val values = ContentValues()
                values.put("name", name)
                values.put("barcodeFormat", "CODE_128")
                values.put("hasBarcode", 1)
                values.put("isCustom", 1)
                values.put("homepage", "")
                values.put("logo_tag", "")
                values.put("isDeleted", 0)

                // insert or ignore
                id = database.insertWithOnConflict("stores", null, values, SQLiteDatabase.CONFLICT_IGNORE)
                twistedId = -1 * id

                Logger2.info("Inserted custom store with name: " + name + " id: " + id + " twistedId: " + twistedId)
            } catch (e: RuntimeException) {
                Logger2.error("could not insert custom store with name %s", name)
                // On an exception the plain id is returned instead. It is still 0 when the insert
                // itself threw, so the card is then set to storeId 0.
                twistedId = id
            }
            return twistedId
        }

        /**
         * Maps each card's rowid to its storeId. If the scan fails partway, the pairs read so far
         * are returned, and apply repairs only those cards.
         */
        fun getCardStoreIds(database: SQLiteDatabase) : HashMap<Long, Long> {
            val cards = HashMap<Long, Long>()

            var cursor: Cursor? = null
            try {
                cursor = database.query("cards", arrayOf("rowid", "storeId"), null, null, null, null, null)
                while (cursor.moveToNext()) {
                    val cardId = cursor.getLong(cursor.getColumnIndexOrThrow("rowid"))
                    val storeId = cursor.getLong(cursor.getColumnIndexOrThrow("storeId"))
                    Logger2.info("Retrieved card with id " + cardId + " and storeId " + storeId)
                    cards.put(cardId, storeId)
                }
            } catch (e: RuntimeException) {
                Logger2.error("could not retrieve cards")
            } finally {
                cursor?.close()
            }
            return cards
        }

        /**
         * Returns the _id from the first database as is, or the negated _id from the second, or 0
         * when neither has a row with that name. apply checks for that 0.
         */
        fun findStoreIdByName(legacyDatabase: SQLiteDatabase, customDatabase: SQLiteDatabase, name: String): Long {
            // 1st we check the old db file ...
            var id: Long = 0
            var cursor: Cursor? = null
            try {
                cursor = legacyDatabase.query("stores", arrayOf("_id"), "name = ?", arrayOf(name), null, null, null)
                if (cursor.moveToFirst()) {
                    id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                    Logger2.info("Found legacy store for name " + name + " with id " + id)
                    // Returning from inside try still runs the finally block, so this cursor is
                    // closed.
                    return id
                }
            } catch (e: RuntimeException) {
                Logger2.error("could not get legacy store by name %s", name)
            } finally {
                cursor?.close()
            }

            // 2nd we check in the new db file ...
            cursor = null
            try {
                cursor = customDatabase.query("stores", arrayOf("_id"), "name = ?", arrayOf(name), null, null, null)
                if (cursor.moveToFirst()) {
                    val customId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                    // Example: custom store _id 4 is returned as -4, matching how cards reference
                    // custom stores.
                    id = -1 * customId
                    Logger2.info("Found custom store for name " + name + " with id " + customId + " and twisted id " + id)
                    return id
                }
            } catch (e: RuntimeException) {
                Logger2.error("could not get custom store by name %s", name)
            } finally {
                cursor?.close()
            }

            return 0
        }

        /**
         * Returns null when no card row matches or the query fails. apply handles null and an
         * empty name the same way.
         */
        fun getCardStoreName(id: Long, database: SQLiteDatabase): String? {
            var name: String? = null
            var cursor: Cursor? = null
            try {
                cursor = database.query("cards", arrayOf("storeName"), "rowid = ?", arrayOf(id.toString()), null, null, null)
                if (cursor.moveToFirst()) {
                    val storeName = cursor.getString(cursor.getColumnIndexOrThrow("storeName"))
                    Logger2.info("found storename for card with id " + id + " - " + storeName)
                    name = storeName
                }
            } catch (e: Exception) {
                Logger2.warn("Error while looking for name: %s", e.message)
            } finally {
                cursor?.close()
            }
            return name
        }

        /**
         * Errors are logged and swallowed, so one failed update does not stop apply's loop over
         * the remaining cards.
         */
        fun updateCardStore(cardId: Long, storeId: Long, database: SQLiteDatabase) {
            try {
                val values = ContentValues()
                values.put("storeId", storeId)

                database.update("cards", values, "rowid = ?", arrayOf(cardId.toString()))
            } catch (e: RuntimeException) {
                Logger2.error("could not update card " + cardId + " with storeid " + storeId)
            }

        }
    }


    override fun apply(): Boolean {
        var userDatabase: SQLiteDatabase? = null
        try {
            // add columns for barcode rewriting
            Logger2.info("Trying to open the user db")
            // This first connection only adds columns and is closed before the repair below opens
            // its own.
            userDatabase = SQLiteDatabase.openDatabase(context.getDatabasePath("belnoza").absolutePath, null, SQLiteDatabase.OPEN_READWRITE)

            // add the columns, ignoring ones that already exist
            try {
                Logger2.info("Adding new column formattedBarcodeIdAfterRewrite")
                userDatabase.execSQL("ALTER TABLE cards ADD COLUMN formattedBarcodeIdAfterRewrite TEXT")
            } catch (e: Exception) {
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
        } finally {
            userDatabase?.close()
        }

        // now fix relations
        var legacyDatabase: SQLiteDatabase? = null
        var newDatabase: SQLiteDatabase? = null
        try {
            // legacyDatabase holds the "belnoza" file opened read-write. newDatabase holds the
            // "stores" file opened read-only. Only "belnoza" is ever written.
            val dbFile = context.getDatabasePath("belnoza")
            val legacyDbFile = context.getDatabasePath("stores")
            legacyDatabase = SQLiteDatabase.openDatabase(dbFile.absolutePath, null, SQLiteDatabase.OPEN_READWRITE)
            newDatabase = SQLiteDatabase.openDatabase(legacyDbFile.absolutePath, null, SQLiteDatabase.OPEN_READONLY)

            var cardId: Long
            var storeId: Long

            // loop through all belnoza ids
            val cards = getCardStoreIds(legacyDatabase)

            // Numbers the fallback names "Store 1", "Store 2" and so on. It advances only when a
            // card has no usable name.
            var storeCount = 1
            for ((key, value) in cards) {
                cardId = key
                storeId = value
                Logger2.info("Checking card: %s", cardId)
                Logger2.info("Looking up storeId:%s", storeId)

                // look the store up by its id and by its twisted (negated) id
                if (!hasStore(storeId, newDatabase) && !hasStoreWithTwistedId(storeId, legacyDatabase)) {
                    // if the store is not there, we us it's name to get an id again ...
                    Logger2.info("store does not exist - trying to recover name from legacy column")
                    val storeName = getCardStoreName(cardId, legacyDatabase)

                    // did we get a name?
                    if (!storeName.isNullOrEmpty()) {
                        // lets try to get the id
                        Logger2.info("Trying to get store for name: %s", storeName)
                        // Searches the "stores" file first, giving a positive id, then custom
                        // stores in "belnoza", giving a negated id.
                        val newStoreId = findStoreIdByName(newDatabase, legacyDatabase, storeName!!)
                        // 0 is findStoreIdByName's value for no match, so any other value,
                        // positive or negated, is used as is.
                        if (newStoreId != 0L) {
                            // found a store id for this one
                            Logger2.info("Store found: %s", newStoreId)
                            Logger2.info("Storing card with new store id: %s", newStoreId)
                            updateCardStore(cardId, newStoreId, legacyDatabase)
                        } else {
                            Logger2.info("No store found, generating custom store")
                            // create a new store

                            // insert the store and move the card
                            val twistedStoreId = insertCustomStore(legacyDatabase, storeName)
                            updateCardStore(cardId, twistedStoreId, legacyDatabase)
                        }
                    } else {
                        // no name possible :(
                        // create a fallback name
                        Logger2.info("no name retrievable, generating fallback custom store")
                        val twistedStoreId = insertCustomStore(legacyDatabase, "Store " + storeCount)
                        updateCardStore(cardId, twistedStoreId, legacyDatabase)
                        // Records an exception for the fallback case without throwing, so the loop
                        // goes on.
                        Logger2.exception(Exception("Needed to create fallback store"))
                        storeCount++
                    }
                } else {
                    Logger2.info("store exists: " + storeId + " - all fine!")
                }
            }
        } catch (ex: Exception) {
            Logger2.info("Error while restoring sanity to cards: %s", ex.message)
            Logger2.exception(ex)
        } finally {
            if (legacyDatabase != null) {
                legacyDatabase.close()
            }
            if (newDatabase != null) {
                newDatabase.close()
            }
        }
        return true
    }
}
