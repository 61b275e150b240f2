/*
 * Repairs the link between each card and a store in the user database as a migration step. For
 * every card row, the card's storeId is kept when it points at an existing row of the separate
 * stores database. Otherwise a replacement is looked up by name, first in that stores database and
 * then in the user database's own stores table; as a last resort a custom store is inserted.
 * Custom stores are referenced by the negated rowid of their row in the user database, so the
 * custom lookups and inserts return negative ids, while ids from the stores database are returned
 * unchanged.
 */
package de.belnoza.migration.patches;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.belnoza.migration.Patch;

import java.io.File;

import unnamed.DiagnosticLog;

public class Patch49 implements Patch {

    /**
     * Column order here fixes the bind indexes 1 to 7 used in createFallbackCustomStore.
     */
    private static final String STORES_INSERT
            = "INSERT INTO stores (name, barcodeFormat, hasBarcode, isCustom, homepage, logo_tag, isDeleted )"
                    + "values (?,?,?,?,?,?,?);";
    private static final String DATABASE_STORES_NAME = "stores";
    private static final String DATABASE_USER_NAME = "belnoza";

    /**
     * userDB holds the cards and the custom stores and is opened writable; storeDB is only ever
     * opened read-only.
     */
    private final File userDB;
    private final File storeDB;

    private final Context ctx;

    public Patch49(final Context ctx) {
        this.ctx = ctx;
        this.userDB = ctx.getDatabasePath(DATABASE_USER_NAME);
        this.storeDB = ctx.getDatabasePath(DATABASE_STORES_NAME);
    }

    @Override
    public boolean apply() {
        // Failures inside the validation are caught and logged there, so apply reports success
        // even when the pass stopped early.
        validateCardToStoreMapping(ctx);

        return true;
    }

    private void validateCardToStoreMapping(final Context ctx) {
        DiagnosticLog.log("validating card to store mapping");

        // Flag 0 opens read-write. This one handle serves the whole pass and is also the handle
        // createFallbackCustomStore inserts through, while the lookup helpers open their own
        // connections.
        final SQLiteDatabase db = SQLiteDatabase.openDatabase(userDB.getAbsolutePath(), null, 0);
        Cursor cursor = null;

        try {
            // Fetch all cards
            String[] COLUMNS = {"storeName, rowid, storeId"};
            // The single column string is passed through as the select list, so the cursor still
            // yields three columns: index 0 is storeName, 1 is rowid and 2 is storeId, matching
            // the reads below.
            cursor = db.query("cards", COLUMNS, null, null, null, null, null);
            cursor.moveToFirst();

            int fallBackCount = 0;

            while (!cursor.isAfterLast()) {
                String storeName = cursor.getString(0);
                final Long cardId = cursor.getLong(1);
                // A SQL NULL is kept as null rather than read as 0, so a card without a store is
                // told apart from one pointing at id 0.
                final Long storeId = cursor.isNull(2) ? null : cursor.getLong(2);

                DiagnosticLog.debug("Analysing card with storeName: " + storeName + " cardId: " + cardId + " storeId: " + storeId);

                // Check if legacy store exists for that card
                if (!doesLegacyStoreExist(storeId)) {
                    DiagnosticLog.debug("Legacy store does not exist for id");

                    // We need to find a store for the card
                    Long newStoreId = null;
                    // Only a card with neither name nor id gets a numbered name; a card with an id
                    // but no name skips the lookup and reaches the fallback below with a null
                    // name.
                    if (storeName == null && storeId == null) {
                        DiagnosticLog.debug("name and storeId are empty, we need to create a fallback store");

                        // fallBackCount starts at 0 on each run, so the first nameless card
                        // becomes Store0 and the next Store1.
                        storeName = "Store" + (fallBackCount++);
                        newStoreId = createFallbackCustomStore(db, storeName);
                    } else {
                        // We are fine, the store will be mapped to the storeName
                        if (storeName != null) {
                            newStoreId = lookupStore(storeName);
                        }
                    }

                    // Reached when the name matched nothing or a fallback insert failed. The
                    // insert is tried once more with the current name, and if it fails again
                    // newStoreId stays null and the card is left unchanged.
                    if (newStoreId == null) {
                        DiagnosticLog.error("Something is horribly wrong, we got no storeId proposal for %s", storeName);

                        // Fall back to a custom store so the card keeps a store
                        newStoreId = createFallbackCustomStore(db, storeName);
                    }

                    DiagnosticLog.debug("Proposed store id for name " + storeName + " is " + newStoreId);

                    // Example: a card with storeId -5 whose custom store 5 is named Foo gets false
                    // from doesLegacyStoreExist, lookupStore("Foo") returns -5, and since that
                    // equals storeId no update is written. equals against a null storeId is false,
                    // so a card without an id always receives the proposed one.
                    if ((newStoreId != null) && (!newStoreId.equals(storeId))) {
                        DiagnosticLog.debug("Ids differ, updateing card");

                        // A fresh statement is compiled for each changed card and closed right
                        // after; cardId is the rowid read above, so only that card's row is
                        // targeted.
                        SQLiteStatement insertStmt = db.compileStatement("UPDATE cards SET storeId = ? WHERE rowid = ?");
                        insertStmt.bindLong(1, newStoreId);
                        insertStmt.bindLong(2, cardId);
                        insertStmt.execute();
                        insertStmt.close();
                    }
                }

                cursor.moveToNext();
            }

        }
        catch (Exception e) {
            DiagnosticLog.debug("Error while validating store ids %s", e.getLocalizedMessage());
            DiagnosticLog.logException(e);
        }
        finally {
            if(cursor != null)
                cursor.close();

            if(db != null)
                db.close();
        }
    }

    private boolean doesLegacyStoreExist(final Long storeId) {
        // Null and negative ids count as missing without opening the stores database, because
        // negative ids name custom stores in the user database.
        if (storeId == null || storeId < 0)
            return false;

        // Flag 1 opens read-only. The open sits outside the try, so a failure to open propagates
        // to the catch in validateCardToStoreMapping and ends the pass.
        final SQLiteDatabase db = SQLiteDatabase.openDatabase(storeDB.getAbsolutePath(), null, 1);

        Cursor cur = null;
        try {
            String[] COLUMNS = {"_id"};
            String whereClause = "_id = ?";
            String[] whereArgs = {Long.toString(storeId)};
            cur = db.query(DATABASE_STORES_NAME, COLUMNS, whereClause, whereArgs, null, null, null);
            cur.moveToFirst();

            // Any matching row means the id exists; a lookup error falls through to false.
            if (!cur.isAfterLast()) {
                return true;
            }
        }
        catch (Exception e) {
            DiagnosticLog.debug("Error while looking up legacy store: %s", e.getLocalizedMessage());
            DiagnosticLog.logException(e);
        }
        finally {
            if(cur != null) {
                cur.close();
            }

            if(db != null) {
                db.close();
            }
        }

        return false;
    }

    private Long createFallbackCustomStore(final SQLiteDatabase db,
                                           final String storeName) {

        DiagnosticLog.info("Creating fallback custom store %s", storeName);

        SQLiteStatement stmt = null;
        Long newBlankStoreId = null;
        try {
            stmt = db.compileStatement(STORES_INSERT);
            // A null name is bound as SQL NULL because bindString does not accept null.
            if (storeName == null) stmt.bindNull(1); else stmt.bindString(1, storeName); // name
            stmt.bindString(2, "CODE_128"); // barcodeformat
            stmt.bindLong(3, 1); // hasBarcode
            stmt.bindLong(4, 1); // isCustom
            stmt.bindString(5, ""); // homepage
            stmt.bindString(6, ""); // logo
            stmt.bindLong(7, 0); // isDeleted
            newBlankStoreId = stmt.executeInsert();
            stmt.close();
        }
        catch (final Exception e) {
            if (stmt != null) {
                stmt.close();
            }
            return null;
        }

        // Negating the rowid marks the result as a custom store id; rowid 7 becomes -7.
        return newBlankStoreId * -1;
    }

    private Long lookupStore(final String storeName) {
        // The stores database is searched first, so a name present in both places resolves to the
        // unchanged legacy id.
        Long storeId = lookupLegacyStore(storeName);

        if (storeId == null) {
            storeId = lookupCustomStore(storeName);
        }

        return storeId;
    }

    private Long lookupLegacyStore(final String storeName) {
        Cursor cur = null;
        Long storeId = null;

        final SQLiteDatabase db = SQLiteDatabase.openDatabase(storeDB.getAbsolutePath(), null, 1);

        try {
            String whereClause = "name = ?";
            String[] whereArgs = {storeName};
            String[] COLUMNS = {"_id"};
            cur = db.query(DATABASE_STORES_NAME, COLUMNS, whereClause, whereArgs, null, null, null);
            cur.moveToFirst();

            // When several rows share the name, the loop keeps the last one the query returns.
            while (!cur.isAfterLast()) {
                storeId = cur.getLong(0);
                cur.moveToNext();
            }
        }
        catch (Exception e) {
            DiagnosticLog.debug("Error while looking up legacy store: %s", e.getLocalizedMessage());
            DiagnosticLog.logException(e);
        }
        finally {
            if(cur != null)
                cur.close();

            if(db != null)
                db.close();
        }

        return storeId;
    }

    private Long lookupCustomStore(final String storeName) {
        // This reads the stores table of the user database, the same table
        // createFallbackCustomStore inserts into.
        final SQLiteDatabase db = SQLiteDatabase.openDatabase(userDB.getAbsolutePath(), null, 1);

        Long storeId = null;
        Cursor cur = null;
        try {
            String whereClause = "name = ?";
            String[] whereArgs = {storeName};
            String[] COLUMNS = {"_id"};
            cur = db.query(DATABASE_STORES_NAME, COLUMNS, whereClause, whereArgs, null, null, null);
            cur.moveToFirst();

            while (!cur.isAfterLast()) {
                storeId = cur.getLong(0);
                cur.moveToNext();
            }
        }
        catch (Exception e) {
            DiagnosticLog.debug("Error while looking up custom store: %s", e.getLocalizedMessage());
            DiagnosticLog.logException(e);
        }
        finally {
            if(cur != null) {
                cur.close();
            }

            if(db != null){
                db.close();
            }
        }


        // The result is negated like createFallbackCustomStore's, so custom store 5 is returned as
        // -5.
        if (storeId == null) {
            return null;
        }
        else {
            return storeId * -1;
        }
    }
}
