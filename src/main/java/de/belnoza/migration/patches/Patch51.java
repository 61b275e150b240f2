/*
 * Repairs the user database in two passes: it first adds three text columns to the cards table,
 * then tries to make each card point at a store that exists. A card's storeId means a row of the
 * separate read-only stores database when it is found there unchanged, or a custom store in the
 * user database's own stores table written as the negated _id (custom _id 7 is stored on a card as
 * -7). Cards whose store is found in neither are relinked by their storeName column: to a legacy
 * store, an existing custom store, or a newly inserted custom store. Each pass catches and reports
 * its own errors, so apply returns true whatever happens.
 */
package de.belnoza.migration.patches;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import de.belnoza.migration.Patch;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.DiagnosticLog;

public class Patch51 implements Patch {

    /**
     * File name resolved through getDatabasePath; the user database holds both the cards table and
     * the custom stores table.
     */
    private static final String DATABASE_USER_NAME = "belnoza";
    /**
     * Read-only database of legacy stores, whose ids a card holds unchanged rather than negated.
     */
    private static final String DATABASE_STORES_NAME = "stores";
    private final Context ctx;

    public Patch51(final Context ctx){
        this.ctx = ctx;
    }

    @Override
    public boolean apply() {
        // The two passes are independent: the store repair neither reads nor needs the new
        // columns, and it still runs when adding them fails.
        addNewColumnsForNewRWE();
        ensureAllCardsHaveStoresWithValidIds();
        return true;
    }

    private void addNewColumnsForNewRWE(){
        SQLiteDatabase userdb = null;
        try {
            DiagnosticLog.debug("Trying to open the user db");
            // Opened read-write because ALTER TABLE changes the schema; if the file cannot be
            // opened, the outer catch logs and reports the error and no column is added.
            userdb = SQLiteDatabase.openDatabase(ctx.getDatabasePath(DATABASE_USER_NAME).getAbsolutePath(),
                    null, SQLiteDatabase.OPEN_READWRITE);
            // an already existing column is fine, any other error is rethrown
            try {
                DiagnosticLog.debug("Adding new column formattedBarcodeIdAfterRewrite");
                // SQLite takes one ADD COLUMN per ALTER TABLE, so each column has its own
                // statement and its own duplicate check, which lets the patch run again on a
                // database where some columns already exist; a rethrown error skips the columns
                // after it.
                userdb.execSQL("ALTER TABLE cards ADD COLUMN formattedBarcodeIdAfterRewrite TEXT");
            } catch (Exception e) {
                if(!e.getMessage().contains("duplicate column name")) {
                    throw e;
                }
            }
            try {
                DiagnosticLog.debug("Adding new column formattedCustomerIdAfterRewrite");
                userdb.execSQL("ALTER TABLE cards ADD COLUMN formattedCustomerIdAfterRewrite TEXT");
            } catch (Exception e) {
                if(!e.getMessage().contains("duplicate column name")) {
                    throw e;
                }
            }
            try {
                DiagnosticLog.debug("Adding new column barcodeFormatAfterRewrite");
                userdb.execSQL("ALTER TABLE cards ADD COLUMN barcodeFormatAfterRewrite TEXT");
            } catch (Exception e) {
                if(!e.getMessage().contains("duplicate column name")) {
                    throw e;
                }
            }
            userdb.close();
        } catch(Exception e) {
            DiagnosticLog.error("error while updating database: %s", e.getMessage());
            DiagnosticLog.reportException(e);
        } finally {
            if(userdb != null) {
                userdb.close();
            }
        }
    }


    private void ensureAllCardsHaveStoresWithValidIds() {
        SQLiteDatabase storesdb = null;
        SQLiteDatabase userdb = null;
        try {
            final File userdbFile = ctx.getDatabasePath(DATABASE_USER_NAME);
            final File storesdbFile = ctx.getDatabasePath(DATABASE_STORES_NAME);

            // The user database needs write access for card updates and custom store inserts; the
            // stores database is only used for lookups.
            userdb = SQLiteDatabase.openDatabase(userdbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            storesdb = SQLiteDatabase.openDatabase(storesdbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);

            // Snapshot of rowid to storeId taken before any update, so cards changed inside the
            // loop are not checked a second time.
            Map<Long, Long> cardsAndStores = getCardsAndStores(userdb);

            // Numbers the fallback names for cards without a usable name: the first such card gets
            // "Store 1", the next "Store 2"; HashMap iteration order decides which card gets which
            // number.
            int customStoreCounter = 1;
            for (Map.Entry<Long, Long> cardAndStore : cardsAndStores.entrySet()) {
                DiagnosticLog.debug("Checking card: %s", cardAndStore.getKey());
                final long storeId = cardAndStore.getValue();
                DiagnosticLog.debug("Looking up storeId:%s", storeId);
                // The legacy check looks the id up as is, the custom check negates it, so storeId
                // -7 is matched against custom row _id 7. The || skips the custom lookup when a
                // legacy store is found.
                boolean storeExistsInEitherStoresOrCustomStores = checkIfLegacyStoreExists(storeId, storesdb) || checkIfCustomStoreExists(storeId, userdb);
                if(!storeExistsInEitherStoresOrCustomStores){
                    DiagnosticLog.debug("store does not exist - trying to recover name from legacy column");
                    String storeName = retrieveStoreNameFromCard(cardAndStore.getKey(), userdb);
                    // isEmpty covers null, which comes back for a missing row, a null column or a
                    // read error, as well as an empty name.
                    if(!TextUtils.isEmpty(storeName)) {
                        DiagnosticLog.debug("Trying to get store for name: %s", storeName);
                        long recoveredStoreId = getLegacyOrPresetStoreIdByName(storesdb, userdb, storeName);
                        // 0 is the lookup's not-found result; any other value is already in card
                        // form, unchanged for a legacy store or negated for a custom one.
                        if(recoveredStoreId != 0) {
                            DiagnosticLog.debug("Store found: %s", recoveredStoreId);
                            DiagnosticLog.debug("Storing card with new store id: %s", recoveredStoreId);
                            updateStoreIdForCard(cardAndStore.getKey(), recoveredStoreId, userdb);
                        } else {
                            DiagnosticLog.debug("No store found, generating custom store");
                            // The returned id is already negated, so it goes onto the card as is.
                            long newCustomStoreId = createNewCustomStoreWithName(storeName, userdb);
                            updateStoreIdForCard(cardAndStore.getKey(), newCustomStoreId, userdb);
                        }
                    } else {
                        DiagnosticLog.debug("no name retrievable, generating fallback custom store");
                        long newCustomStoreId = createNewCustomStoreWithName("Store " + customStoreCounter++, userdb);
                        updateStoreIdForCard(cardAndStore.getKey(), newCustomStoreId, userdb);
                        // Reported although the card was relinked, so these unnamed cases reach
                        // the error reports and not only the debug log.
                        DiagnosticLog.reportException(new Exception("Needed to create fallback store"));
                    }
                } else {
                    DiagnosticLog.debug("store exists: " + storeId + " - all fine!");
                }
            }

            userdb.close();
            storesdb.close();

        } catch (Exception e) {
            DiagnosticLog.debug("Error while restoring sanity to cards: %s", e.getMessage());
            DiagnosticLog.reportException(e);
        } finally {
            if (userdb != null) {
                userdb.close();
            }
            if (storesdb != null) {
                storesdb.close();
            }
        }
    }

    /**
     * Reads the rowid and storeId of every card into a map keyed by rowid. On a query error the
     * entries read so far are returned, possibly none, and the caller then has fewer or no cards
     * to check.
     */
    private Map<Long,Long> getCardsAndStores(SQLiteDatabase userdb) {
        final Map<Long, Long> cardsAndStores = new HashMap<>();
        Cursor c = null;
        try {
            String[] columns = {"rowid", "storeId"};
            c = userdb.query("cards", columns, null, null, null, null, null);
            while (c.moveToNext()) {
                final long cardId = c.getLong(c.getColumnIndex("rowid"));
                final long storeIdFromCard = c.getLong(c.getColumnIndex("storeId"));
                DiagnosticLog.debug("Retrieved card with id " + cardId + " and storeId " + storeIdFromCard);
                cardsAndStores.put(cardId, storeIdFromCard);
            }
            c.close();
        } catch (RuntimeException e) {
            DiagnosticLog.error("could not retrieve cards");
        } finally {
            if (null != c) {
                c.close();
            }
        }
        return cardsAndStores;
    }

    /**
     * Returns false when the id is missing. Returns true when the query fails, so the card keeps
     * its storeId.
     */
    private boolean checkIfLegacyStoreExists(long storeId, SQLiteDatabase storesdb) {
        boolean storeExists = false;
        Cursor c = null;
        try {
            c = storesdb.query("stores", new String[]{"_id"}, "_id = ?", new String[]{Long.toString(storeId)}, null, null, null);
            storeExists = c.moveToFirst();
            c.close();
        } catch (RuntimeException e) {
            DiagnosticLog.error("could not check existance of store %s", storeId);
            storeExists = true;
        } finally {
            if (null != c) {
                c.close();
            }
        }
        return storeExists;
    }

    /**
     * Looks the card's store up among custom stores in the user database by negating the card's id
     * back to the row _id (card storeId -7 checks _id 7). Unlike the legacy check, a failed query
     * returns false here, which sends the card into the repair path.
     */
    private boolean checkIfCustomStoreExists(long storeId, SQLiteDatabase userdb) {
        boolean storeExists = false;
        storeId = -1 * storeId;
        Cursor c = null;
        try {
            c = userdb.query("stores", new String[]{"_id"}, "_id = ?", new String[]{Long.toString(storeId)}, null, null, null);
            storeExists = c.moveToFirst();
            c.close();
        } catch (RuntimeException e) {
            DiagnosticLog.error("could not check existance of store %s", storeId);
        } finally {
            if (null != c) {
                c.close();
            }
        }
        return storeExists;
    }

    /**
     * Reads the storeName column of one card by rowid. Returns null when the row is missing, the
     * stored value is null or the query throws, and the caller handles all three like an empty
     * name.
     */
    private String retrieveStoreNameFromCard(Long cardId, SQLiteDatabase userdb) {
        String storeName = null;
        Cursor c = null;
        try {
            final String[] projection = {"storeName"};
            c = userdb.query("cards", projection, "rowid = ?", new String[]{cardId.toString()}, null, null, null);
            if (!c.moveToFirst()) {
                c.close();
                return storeName;
            }
            int columnIndexForStoreName = c.getColumnIndex("storeName");
            storeName = c.getString(columnIndexForStoreName);
            DiagnosticLog.debug("found storename for card with id " + cardId + " - " + storeName);
            c.close();
        } catch (Exception e) {
            DiagnosticLog.warn("Error while looking for name: %s", e.getMessage());
            storeName = null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return storeName;
    }

    /**
     * Finds a store id for an exact name and returns it in the form a card stores: a legacy
     * store's _id unchanged, else a custom store's _id negated (row 12 becomes -12), else 0.
     * Legacy stores are searched first, so a name present in both databases resolves to the legacy
     * store. A query error on either database is logged and treated as no match, so the search
     * moves on.
     */
    private long getLegacyOrPresetStoreIdByName(SQLiteDatabase storesdb, SQLiteDatabase userdb, String name) {
        //check if legacy store exists
        Cursor c = null;
        try {
            c = storesdb.query("stores", new String[]{"_id"}, "name = ?", new String[]{name}, null, null, null);
            if (!c.moveToFirst()) {
                c.close();
                //need to get custom store
            } else {
                final long storeId = c.getLong(c.getColumnIndex("_id"));
                c.close();
                DiagnosticLog.debug("Found legacy store for name " + name + " with id " + storeId);
                return storeId;
            }
        } catch (RuntimeException e) {
            DiagnosticLog.error("could not get legacy store by name %s", name);
        } finally {
            if (null != c) {
                c.close();
            }
        }

        //check if custom store exists
        try {
            c = userdb.query("stores", new String[]{"_id"}, "name = ?", new String[]{name}, null, null, null);
            if (!c.moveToFirst()) {
                c.close();
            } else {
                final long storeId = c.getLong(c.getColumnIndex("_id"));
                c.close();
                final long twistedId = storeId * -1;
                DiagnosticLog.debug("Found custom store for name " + name + " with id " + storeId + " and twisted id " + twistedId);
                return twistedId;
            }
        } catch (RuntimeException e) {
            DiagnosticLog.error("could not get custom store by name %s", name);
        } finally {
            if (null != c) {
                c.close();
            }
        }

        // store not found
        return 0L;
    }

    /**
     * Writes a new storeId onto one card by rowid; a failed update is only logged and the card
     * keeps its old storeId.
     */
    private void updateStoreIdForCard(long cardId, long newStoreId, SQLiteDatabase userdb) {
        try {
            final ContentValues cv = new ContentValues();

            cv.put("storeId", newStoreId);
            String whereClause = "rowid = ?";
            String[] whereArgs = new String[]{Long.toString(cardId)};

            userdb.update("cards", cv, whereClause, whereArgs);
        } catch (RuntimeException e) {
            DiagnosticLog.error("could not update card " + cardId + " with storeid " + newStoreId);
        }
    }

    /**
     * Inserts a custom store row with the given name and fixed defaults for the other columns,
     * then returns the new row id negated so it can go straight onto a card (row 15 returns -15).
     * CONFLICT_IGNORE makes a constraint conflict skip the insert instead of throwing. If the
     * insert throws, persistendStoreId is still 0 and 0 is returned.
     */
    private long createNewCustomStoreWithName(String storeName, SQLiteDatabase userdb) {
        long persistendStoreId = 0L;
        long twistedStoreId;

        try {
            final ContentValues cv = new ContentValues();

            cv.put("name", storeName);
            cv.put("barcodeFormat", "CODE_128");
            cv.put("hasBarcode", 1);
            cv.put("isCustom", 1);
            cv.put("homepage", "");
            cv.put("logo_tag", "");
            cv.put("isDeleted", 0);

            persistendStoreId = userdb.insertWithOnConflict("stores", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
            twistedStoreId = -1 * persistendStoreId;

            DiagnosticLog.debug("Inserted custom store with name: " + storeName + " id: " + persistendStoreId + " twistedId: " + twistedStoreId);

            return twistedStoreId;

        } catch (RuntimeException e) {
            DiagnosticLog.error("could not insert custom store with name %s", storeName);
            twistedStoreId = persistendStoreId;
        }

        return twistedStoreId;
    }
}
