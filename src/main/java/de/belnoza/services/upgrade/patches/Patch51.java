/*
 * Brings the user and store databases up to this patch's schema and repairs links between cards
 * and stores. It first adds three TEXT columns to cards, then reads every card's rowid and
 * storeId. Each storeId is checked against the store database, which uses positive ids, or against
 * the user database's stores table, whose ids cards hold negated. A card with no match gets a
 * store found by its legacy storeName, or a newly inserted custom store. Each step opens and
 * closes its own database handles, so the two steps share no state beyond the database files.
 */
package de.belnoza.services.upgrade.patches;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import de.belnoza.services.logging.Lg;
import de.belnoza.services.upgrade.Patch;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.ExceptionReporter;

/**
 * Upgrade patch for the user database "belnoza" and the store database "stores". It adds three
 * card columns, then repairs cards whose storeId points nowhere. Both steps report their own
 * failures, so apply always returns true.
 */
public class Patch51 implements Patch {

    /**
     * Only used to resolve database file paths through getDatabasePath.
     */
    private Context ctx;

    /**
     * The stores database is only queried here (opened read-only), while belnoza holds the cards
     * and custom stores that this patch changes.
     */
    public static final String DATABASE_STORES_NAME = "stores";
    public static final String DATABASE_USER_NAME = "belnoza";

    public Patch51(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public boolean apply() {
        addNewColumnsForNewRWE();
        ensureAllCardsHaveStoresWithValidIds();
        return true;
    }

    private void addNewColumnsForNewRWE() {
        SQLiteDatabase userDB = null;
        try {
            Lg.d("Trying to open the user db");
            // Opening with OPEN_READWRITE alone does not create a missing file, so an absent user
            // database throws and lands in the outer catch.
            userDB = SQLiteDatabase.openDatabase(ctx.getDatabasePath(DATABASE_USER_NAME).getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            try {
                Lg.d("Adding new column formattedBarcodeIdAfterRewrite");
                userDB.execSQL("ALTER TABLE cards ADD COLUMN formattedBarcodeIdAfterRewrite TEXT");
            } catch (Exception e) {
                // Re-adding an existing column fails with a message containing this text, so a
                // rerun of the patch passes. Any other failure, including a null message, reaches
                // the outer catch and skips the remaining ALTERs.
                if (!e.getMessage().contains("duplicate column name")) {
                    throw e;
                }
            }

            try {
                Lg.d("Adding new column formattedCustomerIdAfterRewrite");
                userDB.execSQL("ALTER TABLE cards ADD COLUMN formattedCustomerIdAfterRewrite TEXT");
            } catch (Exception e) {
                if (!e.getMessage().contains("duplicate column name")) {
                    throw e;
                }
            }

            try {
                Lg.d("Adding new column barcodeFormatAfterRewrite");
                userDB.execSQL("ALTER TABLE cards ADD COLUMN barcodeFormatAfterRewrite TEXT");
            } catch (Exception e) {
                if (!e.getMessage().contains("duplicate column name")) {
                    throw e;
                }
            }
            // The finally block closes the handle as well, covering the path where an exception
            // skips this line.
            userDB.close();
        } catch (Exception e) {
            Lg.e("error while updating database: " + e.getMessage());
            ExceptionReporter.report(e);
        } finally {
            if (userDB != null) {
                userDB.close();
            }
        }
    }

    private static final String OFFER_FILE_NAME = "offers.json";

    /**
     * For each card, the store is first looked up by id. If neither lookup finds it, the card's
     * legacy storeName is matched by name. If that fails, a custom store is created, named after
     * the card or "Store N". The card is then pointed at the resulting id.
     */
    private void ensureAllCardsHaveStoresWithValidIds() {
        SQLiteDatabase userDB = null;
        SQLiteDatabase storeDB = null;

        try {
            File userDBFile = ctx.getDatabasePath(DATABASE_USER_NAME);
            File storeDBFile = ctx.getDatabasePath(DATABASE_STORES_NAME);

            userDB = SQLiteDatabase.openDatabase(userDBFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            // Read-only because this step only queries legacy stores and writes nothing there.
            storeDB = SQLiteDatabase.openDatabase(storeDBFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);

            // If reading the cards fails partway, the map holds only the rows read so far,
            // possibly none, and only those cards are checked.
            Map<Long,Long> cards = getCardsAndStores(userDB);

            // Counts only fallback stores, so two nameless cards become "Store 1" and "Store 2"
            // even if cards repaired by name are visited between them.
            int generatedStoreNumber = 1;
            for (Map.Entry<Long, Long> entry : cards.entrySet()) {
                long cardId = entry.getKey();
                Lg.d("Checking card: " + cardId);
                long storeId = entry.getValue();
                Lg.d("Looking up storeId:" + storeId);

                // The legacy lookup uses the id as stored, and the custom lookup negates it. A
                // failed legacy lookup returns true, so the card keeps its storeId.
                if(checkIfLegacyStoreExists(storeId, storeDB) || checkIfCustomStoreExists(storeId, userDB)) {
                    Lg.d("store exists: " + storeId + " - all fine!");
                } else {
                    Lg.d("store does not exist - trying to recover name from legacy column");
                    // Null when the card row has no storeName or the query fails;
                    // TextUtils.isEmpty treats null and "" alike, so both take the fallback
                    // branch.
                    String storeName = retrieveStoreNameFromCard(entry.getKey(), userDB);
                    if(!TextUtils.isEmpty(storeName)) {
                        Lg.d("Trying to get store for name: " + storeName);
                        long storeIdByName = getLegacyOrPresetStoreIdByName(storeDB, userDB, storeName);
                        // 0 means no match. A legacy hit comes back positive and a custom hit
                        // comes back already negated, so either is written to the card unchanged.
                        if(storeIdByName != 0) {
                            Lg.d("Store found: " + storeIdByName);
                            Lg.d("Storing card with new store id: " + storeIdByName);
                            updateStoreIdForCard(cardId, storeIdByName, userDB);
                        } else {
                            Lg.d("No store found, generating custom store");
                            // Returns the negated row id, so a new store row 12 is stored on the
                            // card as -12.
                            long storeId1 = createNewCustomStoreWithName(storeName, userDB);
                            updateStoreIdForCard(cardId, storeId1, userDB);
                        }
                    } else {
                        Lg.d("no name retrievable, generating fallback custom store");
                        long storeId2 = createNewCustomStoreWithName("Store "+generatedStoreNumber, userDB);
                        updateStoreIdForCard(cardId, storeId2, userDB);
                        generatedStoreNumber++;
                        // Reports each fallback without stopping the loop; the card is still
                        // repaired.
                        ExceptionReporter.report(new Exception("Needed to create fallback store"));
                    }
                }

            }
            userDB.close();
            storeDB.close();
        } catch (Exception e) {
            Lg.d("Error while restoring sanity to cards: " + e.getMessage());
            ExceptionReporter.report(e);
        } finally {
            if (userDB != null) {
                userDB.close();
            }
            if (storeDB != null) {
                storeDB.close();
            }
        }
    }

    /**
     * Returns a rowid-to-storeId map of every card. Because it is a HashMap, iteration order is
     * unspecified, and that order decides which nameless card gets which "Store N".
     */
    private Map<Long,Long> getCardsAndStores(SQLiteDatabase userDB) {
        Map<Long,Long> cards = new HashMap<Long,Long>();
        Cursor cardsCursor = null;
        try {
            String[] columns = {"rowid","storeId"};
            cardsCursor = userDB.query("cards",columns, null, null, null, null, null);
            while(cardsCursor.moveToNext()) {
                long rowId = cardsCursor.getLong(cardsCursor.getColumnIndex("rowid"));
                long storeId = cardsCursor.getLong(cardsCursor.getColumnIndex("storeId"));
                Lg.d("Retrieved card with id "+rowId+" and storeId "+storeId);
                cards.put(rowId, storeId);
            }
            cardsCursor.close();

        } catch (RuntimeException e) {
            Lg.e("could not retrieve cards");
        } finally {
            if(cardsCursor != null) {
                cardsCursor.close();
            }
        }
        return cards;
    }

    /**
     * Exact _id match in the store database; moveToFirst is true only when at least one row
     * matches. Unlike the custom check, a query failure counts as existing.
     */
    private boolean checkIfLegacyStoreExists(long storeId, SQLiteDatabase storeDB) {
        Cursor c = null;
        boolean storeExists = false;
        try {
            String[] columns = {"_id"};
            String selection = "_id = ?";
            String[] selectionArgs = {Long.toString(storeId)};
            c = storeDB.query("stores", columns, selection, selectionArgs, null, null, null);
            storeExists = c.moveToFirst();
            c.close();
        } catch (RuntimeException e) {
            Lg.e("could not check existance of store "+storeId);
            storeExists = true;
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return storeExists;
    }

    private boolean checkIfCustomStoreExists(long storeId, SQLiteDatabase userDB) {
        // Cards refer to custom stores by negated id: card storeId -5 queries _id 5, while a
        // positive storeId 5 queries _id -5.
        long customId = storeId * -1;
        Cursor c = null;
        boolean storeExists = false;
        try {
            String[] columns = {"_id"};
            String selection = "_id = ?";
            String[] selectionArgs = {Long.toString(customId)};
            c = userDB.query("stores", columns, selection, selectionArgs, null, null, null);
            storeExists = c.moveToFirst();
            c.close();
        } catch (RuntimeException e) {
            // A failed query leaves storeExists false, so the card is treated as pointing nowhere.
            Lg.e("could not check existance of store "+customId);
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return storeExists;
    }

    /**
     * ref is the card's rowid. The method returns null when no row matches or the query throws.
     */
    private String retrieveStoreNameFromCard(Long ref, SQLiteDatabase userDB) {
        String storeName = null;
        Cursor nameCursor = null;

        try {
            String[] columns = {"storeName"};
            String selection = "rowid = ?";
            String[] selectionArgs = {ref.toString()};
            nameCursor = userDB.query("cards", columns, selection, selectionArgs, null, null, null);

            if (nameCursor.moveToFirst()) {
                storeName = nameCursor.getString(nameCursor.getColumnIndex("storeName"));
                Lg.d("found storename for card with id " + ref + " - " + storeName);
            }
            nameCursor.close();
        } catch (Exception e) {
            Lg.w("Error while looking for name: " + e.getMessage());
        } finally {
            if (nameCursor != null) {
                nameCursor.close();
            }
        }

        return storeName;
    }

    /**
     * Searches by exact name, first in the store database, returning that _id unchanged, then in
     * the user database's stores, returning the _id negated. Example: "Shop" present in both
     * returns the legacy id. When several rows match, the cursor's first row wins; 0 means neither
     * database has the name.
     */
    private long getLegacyOrPresetStoreIdByName(SQLiteDatabase storeDB, SQLiteDatabase userDB, String storeName) {
        Cursor nameCursor = null;
        long storeId = 0;
        //check if stores exists in legacy db
        try {
            String[] columns = {"_id"};
            String selection = "name = ?";
            String[] selectionArgs = {storeName};
            nameCursor = storeDB.query("stores", columns, selection, selectionArgs, null, null, null);
            if (nameCursor.moveToFirst()) {
                storeId = nameCursor.getLong(nameCursor.getColumnIndex("_id"));
                nameCursor.close();
                Lg.d("Found legacy store for name "+storeName+" with id "+storeId);
                // The early return still runs the finally block, which closes the cursor.
                return storeId;
            } else {
                nameCursor.close();
                storeId = 0;
            }
        } catch (RuntimeException e) {
            Lg.e("could not get legacy store by name "+storeName);
            storeId = 0;
        } finally {
            if(nameCursor != null) {
                nameCursor.close();
            }
        }

        //if no legacy store exists - check if there is a custom store
        try {
            String[] columns = {"_id"};
            String selection = "name = ?";
            String[] selectionArgs = {storeName};
            nameCursor = userDB.query("stores", columns, selection, selectionArgs, null, null, null);
            if (nameCursor.moveToFirst()) {
                storeId = nameCursor.getLong(nameCursor.getColumnIndex("_id"));
                nameCursor.close();
                // Negated to the card-side form, so custom _id 9 becomes -9.
                storeId = -1 * storeId;
                Lg.d("Found custom store for name "+storeName+" with id "+(storeId*-1) + " and twisted id " + storeId);
            } else {
                nameCursor.close();
                storeId = 0;
            }
        } catch (RuntimeException e) {
            Lg.e("could not get custom store by name "+storeName);
            storeId = 0;
        } finally {
            if(nameCursor != null) {
                nameCursor.close();
            }
        }

        return storeId;
    }

    /**
     * Failure is only logged, so the card keeps its old storeId; a rowid matching no card updates
     * nothing without error.
     */
    private void updateStoreIdForCard(long cardRowId, long storeId, SQLiteDatabase userDB) {
        try {
            ContentValues values = new ContentValues();
            values.put("storeId", storeId);
            String cardSelection = "rowid = ?";
            String[] cardSelectArgs = {Long.toString(cardRowId)};
            userDB.update("cards", values, cardSelection, cardSelectArgs);
        } catch (RuntimeException e) {
            Lg.e("could not update card "+cardRowId+" with storeid "+storeId);
        }
    }
    
    /**
     * Inserts a custom store with fixed defaults (CODE_128 barcode, not deleted) and returns the
     * negated row id. It returns 0 if the insert throws.
     */
    private long createNewCustomStoreWithName(String storeName, SQLiteDatabase userDB) {
        long rowId = 0;
        long customId = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("name", storeName);
            values.put("barcodeFormat", "CODE_128");
            values.put("hasBarcode", 1);
            values.put("isCustom", 1);
            values.put("homepage", "");
            values.put("logo_tag", "");
            values.put("isDeleted", 0);
            // With CONFLICT_IGNORE, a constraint conflict skips the row instead of throwing.
            rowId = userDB.insertWithOnConflict("stores", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            customId = -1 * rowId;
            Lg.d("Inserted custom store with name: "+storeName+" id: "+rowId+" twistedId: "+customId);
        } catch (RuntimeException e) {
            Lg.e("could not insert custom store with name "+storeName);
        }
        return customId;
    }
}
