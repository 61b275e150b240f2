/*
 * Repairs each card's storeId under a sign convention shared by the helpers below. A positive id
 * names a row of the read-only catalog database "stores", and a negated id names a custom store
 * row in the cards database's own stores table, so custom row 7 is referenced as -7. Each helper
 * catches its own errors and falls back to false, 0, null, an empty map or no update, so one bad
 * card does not stop the loop. The column phase closes its connection before the repair phase
 * opens its own.
 */
package app.cleanup

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import logging.Logger
import upgrade.Migration

/**
 * Runs in two phases against the "belnoza" database: it adds three nullable text columns to cards,
 * then points every card whose storeId matches no known store at a real or newly created store. It
 * returns true even when a phase fails; failures are only logged and reported.
 */
class CardStoreMigration(val context: Context) : Migration {
    override fun migrate(): Boolean {
        var db: SQLiteDatabase? = null
        try {
            Logger.debug("Trying to open the user db")
            // If the database cannot be opened, the exception lands in the outer catch and the
            // repair phase below still runs.
            db = SQLiteDatabase.openDatabase(context.getDatabasePath("belnoza").absolutePath, null, SQLiteDatabase.OPEN_READWRITE)

            try {
                Logger.debug("Adding new column formattedBarcodeIdAfterRewrite")
                db!!.execSQL("ALTER TABLE cards ADD COLUMN formattedBarcodeIdAfterRewrite TEXT")
            } catch (ex: Exception) {
                // SQLite reports a column that already exists with this message, so running the
                // migration again leaves the table as it is.
                if (ex.message!!.contains("duplicate column name")) {
                    // that's fine ignore it
                } else {
                    // Any other failure skips the remaining ALTER statements and goes to the outer
                    // catch.
                    throw ex
                }
            }

            try {
                Logger.debug("Adding new column formattedCustomerIdAfterRewrite")
                db!!.execSQL("ALTER TABLE cards ADD COLUMN formattedCustomerIdAfterRewrite TEXT")
            } catch (ex: Exception) {
                if (ex.message!!.contains("duplicate column name")) {
                    // that's fine ignore it
                } else {
                    throw ex
                }
            }

            try {
                Logger.debug("Adding new column barcodeFormatAfterRewrite")
                db!!.execSQL("ALTER TABLE cards ADD COLUMN barcodeFormatAfterRewrite TEXT")
            } catch (ex: Exception) {
                if (ex.message!!.contains("duplicate column name")) {
                    // that's fine ignore it
                } else {
                    throw ex
                }
            }

        } catch (ex: Exception) {
            Logger.error("error while updating database: %s", ex.message)
            Logger.report(ex)
        } finally {
            db?.close()
        }

        var cardDB: SQLiteDatabase? = null
        var storeDB: SQLiteDatabase? = null
        try {
            cardDB = SQLiteDatabase.openDatabase(context.getDatabasePath("belnoza").absolutePath, null, SQLiteDatabase.OPEN_READWRITE)
            // The catalog is only read; new custom stores are written to the cards database
            // instead.
            storeDB = SQLiteDatabase.openDatabase(context.getDatabasePath("stores").absolutePath, null, SQLiteDatabase.OPEN_READONLY)
            // Numbers the fallback names and only advances on that path, so the first and second
            // nameless cards get "Store 1" and "Store 2".
            var customStoreCount = 1
            // Keyed by card rowid; if the query fails, the map is empty or partial and the loop
            // handles only what was read.
            val storeIds = getCardStoreIds(cardDB)
            for ((cardId, storeId) in storeIds.entries) {
                Logger.debug("Checking card: %s", cardId)
                Logger.debug("Looking up storeId:%s", storeId)
                // A card stays untouched when its storeId hits the catalog directly or its
                // negation hits a custom store; for example, storeId -12 is checked as custom row
                // 12.
                if (!storeExists(storeId, storeDB) && !storeExistsByTwistedId(storeId, cardDB)) {
                    //storenotfound.. try with name instead
                    Logger.debug("store does not exist - trying to recover name from legacy column")
                    val name = getCardStoreName(cardId, cardDB)
                    if (!TextUtils.isEmpty(name)) {
                        Logger.debug("Trying to get store for name: %s", name)
                        // The result is already in the sign convention: positive for a catalog
                        // match, negative for a custom store match.
                        val newStoreId = findStoreIdByName(storeDB, cardDB, name)
                        // 0 is the not-found value returned by findStoreIdByName.
                        if (newStoreId != 0L) {
                            Logger.debug("Store found: %s", newStoreId)
                            Logger.debug("Storing card with new store id: %s", newStoreId)
                            updateCardStoreId(cardId, newStoreId, cardDB)
                        } else {
                            Logger.debug("No store found, generating custom store")
                            // The returned id is already negated, so the card points at the new
                            // custom row.
                            val customStoreId = insertCustomStore(cardDB, name)
                            updateCardStoreId(cardId, customStoreId, cardDB)
                        }
                    } else {
                        Logger.debug("no name retrievable, generating fallback custom store")
                        val name = "Store " + customStoreCount
                        val customStoreId = insertCustomStore(cardDB, name)
                        updateCardStoreId(cardId, customStoreId, cardDB)
                        customStoreCount++
                        Logger.report(Exception("Needed to create fallback store"))
                    }
                } else {
                    Logger.debug("store exists: " + storeId + " - all fine!")
                }
            }
        } catch (ex: Exception) {
            Logger.debug("Error while restoring sanity to cards: %s", ex.message)
            Logger.report(ex)
        } finally {
            // Both connections are closed even when the loop fails partway; a null one was never
            // opened.
            cardDB?.close()
            storeDB?.close()
        }
        return true
    }

    companion object {
        @JvmStatic
        fun storeExistsByTwistedId(storeId: Long, cardDB: SQLiteDatabase?): Boolean {
            // Negates the card's storeId to get the custom row id, so -5 looks up _id 5 in the
            // cards database and a positive id looks up a negative _id. A query failure returns
            // false.
            var id2 = storeId * -1
            var c: Cursor? = null
            var result = false
            try {
                c = cardDB!!.query("stores", arrayOf("_id"), "_id = ?", arrayOf(id2.toString()), null, null, null)
                result = c!!.moveToFirst()
            } catch (ex: RuntimeException) {
                Logger.error("could not check existance of store %s", id2)
            } finally {
                if (c != null) {
                    c.close()
                }
            }
            return result
        }

        @JvmStatic
        fun storeExists(storeId: Long, storeDB: SQLiteDatabase?): Boolean {
            var c: Cursor? = null
            var result = false
            try {
                c = storeDB!!.query("stores", arrayOf("_id"), "_id = ?", arrayOf(storeId.toString()), null, null, null)
                result = c!!.moveToFirst()
            } catch (ex: RuntimeException) {
                Logger.error("could not check existance of store %s", storeId)
                // Treating a failed lookup as found leaves the card's storeId unchanged instead of
                // replacing it.
                result = true
            } finally {
                if (c != null) {
                    c.close()
                }
            }
            return result
        }

        @JvmStatic
        fun insertCustomStore(cardDB: SQLiteDatabase?, name: String?): Long {
            // Inserts a custom store row into the cards database with CODE_128, the barcode and
            // custom flags set and empty homepage and logo tag. It returns the rowid negated, so
            // row 42 gives -42, ready to store as a card's storeId. If the insert itself throws,
            // the un-negated id is returned, which is still 0 at that point.
            var id = 0L
            var twisted = 0L
            try {
                val values = ContentValues()
                values.put("name", name)
                values.put("barcodeFormat", "CODE_128")
                values.put("hasBarcode", 1)
                values.put("isCustom", 1)
                values.put("homepage", "")
                values.put("logo_tag", "")
                values.put("isDeleted", 0)
                id = cardDB!!.insertWithOnConflict("stores", null, values, SQLiteDatabase.CONFLICT_IGNORE)
                twisted = id * -1
                Logger.debug("Inserted custom store with name: " + name + " id: " + id + " twistedId: " + twisted)
            } catch (ex: RuntimeException) {
                Logger.error("could not insert custom store with name %s", name)
                return id
            }
            return twisted
        }

        @JvmStatic
        fun getCardStoreIds(database: SQLiteDatabase?): HashMap<Long, Long> {
            val cardIds = HashMap<Long, Long>()
            var c: Cursor? = null
            try {
                // Reads every card's rowid and storeId; rows read before an error stay in the
                // returned map.
                c = database!!.query("cards", arrayOf("rowid", "storeId"), null, null, null, null, null)
                while (c!!.moveToNext()) {
                    val cardId = c.getLong(c.getColumnIndexOrThrow("rowid"))
                    val storeId = c.getLong(c.getColumnIndexOrThrow("storeId"))
                    Logger.debug("Retrieved card with id " + cardId + " and storeId " + storeId)
                    cardIds.put(cardId, storeId)
                }
            } catch (ex: RuntimeException) {
                Logger.error("could not retrieve cards")
            } finally {
                if (c != null) {
                    c.close()
                }
            }
            return cardIds
        }

        @JvmStatic
        fun findStoreIdByName(storeDB: SQLiteDatabase?, cardDB: SQLiteDatabase?, name: String?): Long {
            // Looks in the catalog first and returns its plain id; only if that finds nothing does
            // it search the cards database's custom stores and return the negated id. With several
            // rows of the same name, the first row returned wins. A result of 0 means neither
            // table had the name or both queries failed.
            var c: Cursor? = null
            try {
                c = storeDB!!.query("stores", arrayOf("_id"), "name = ?", arrayOf(name), null, null, null)
                if (c!!.moveToFirst()) {
                    val id = c.getLong(c.getColumnIndexOrThrow("_id"))
                    c.close()
                    Logger.debug("Found legacy store for name " + name + " with id " + id)
                    return id
                }
                c.close()
            } catch (ex: RuntimeException) {
                Logger.error("could not get legacy store by name %s", name)
            } finally {
                if (c != null) {
                    c.close()
                }
            }

            //Also try with custom store
            try {
                c = cardDB!!.query("stores", arrayOf("_id"), "name = ?", arrayOf(name), null, null, null)
                if (c!!.moveToFirst()) {
                    val id = c.getLong(c.getColumnIndexOrThrow("_id"))
                    c.close()
                    val twistedId = id * -1
                    Logger.debug("Found custom store for name " + name + " with id " + id + " and twisted id " + twistedId)
                    return twistedId
                }
                c.close()
            } catch (ex: RuntimeException) {
                Logger.error("could not get custom store by name %s", name)
            } finally {
                if (c != null) {
                    c.close()
                }
            }
            return 0
        }

        @JvmStatic
        fun getCardStoreName(cardId: Long, database: SQLiteDatabase?): String? {
            // Reads the card's storeName column; null comes back for a missing card, a NULL name
            // or any error, and the caller treats null and empty alike.
            var c: Cursor? = null
            try {
                c = database!!.query("cards", arrayOf("storeName"), "rowid = ?", arrayOf(cardId.toString()), null, null, null)
                if (!c!!.moveToFirst()) {
                    return null
                }
                val name = c.getString(c.getColumnIndexOrThrow("storeName"))
                Logger.debug("found storename for card with id " + cardId + " - " + name)
                return name
            } catch (ex: Exception) {
                Logger.warn("Error while looking for name: %s", ex.message)
            } finally {
                if (c != null) {
                    c.close()
                }
            }
            return null
        }

        @JvmStatic
        fun updateCardStoreId(cardId: Long, newStoreId: Long, database: SQLiteDatabase?) {
            try {
                val values = ContentValues()
                values.put("storeId", newStoreId)
                // Targets the card by rowid; a failure is only logged and leaves the old storeId
                // in place.
                database!!.update("cards", values, "rowid = ?", arrayOf(cardId.toString()))
            } catch (ex: RuntimeException) {
                Logger.error("could not update card " + cardId + " with storeid " + newStoreId)
            }
        }
    }
}
