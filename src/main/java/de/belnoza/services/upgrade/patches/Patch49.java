/*
 * Repairs the storeId of each row in the user database's cards table so that it points at a store
 * that exists. apply runs validateCardToStoreMapping, which walks every card and checks its id
 * against the separate stores database with doesLegacyStoreExist. When that check fails, the card
 * gets a new id, either by name through lookupStore or by inserting a custom store with
 * createFallbackCustomStore. Ids from the stores database stay positive, while ids of custom
 * stores kept in the user database's own stores table are stored negated, so the sign tells which
 * database a card refers to. Errors are logged and swallowed, so apply reports success either way.
 */
package de.belnoza.services.upgrade.patches;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.belnoza.services.logging.Lg;
import de.belnoza.services.upgrade.Patch;

import java.io.File;

public class Patch49 implements Patch {

    public static final String DATABASE_USER_NAME = "belnoza";
    public static final String DATABASE_STORES_NAME = "stores";

    /**
     * Column order here fixes bind indexes 1 to 7 in createFallbackCustomStore; the row goes into
     * the stores table of the user database connection passed in, not into the stores database
     * file.
     */
    public static final String STORES_INSERT = "INSERT INTO stores (name, barcodeFormat, hasBarcode, isCustom, homepage, logo_tag, isDeleted )"+
            "values (?,?,?,?,?,?,?);";

    /**
     * Resolved once from the context's database directory; each helper opens and closes its own
     * connection on these paths.
     */
    private File userDB;
    private File storeDB;
    private Context ctx;

    public Patch49(Context ctx){
        this.ctx = ctx;
        this.userDB = ctx.getDatabasePath(DATABASE_USER_NAME);
        this.storeDB = ctx.getDatabasePath(DATABASE_STORES_NAME);
    }


    @Override
    public boolean apply() {
        // Any error inside is caught and logged there, so this patch returns true regardless.
        validateCardToStoreMapping(ctx);
        return true;
    }


    private void validateCardToStoreMapping(Context context){
        Lg.v("validating card to store mapping");
        SQLiteDatabase userDB = SQLiteDatabase.openDatabase(this.userDB.getAbsolutePath(),null,SQLiteDatabase.OPEN_READWRITE);
        Cursor c = null;
        try {
            // The three names are passed as one string, which SQLite reads as a column list, so
            // indexes 0, 1 and 2 below are storeName, rowid and storeId.
            c = userDB.query("cards", new String[] {"storeName, rowid, storeId"}, null, null, null, null, null);

            // Counter for fallback names; it only advances when a card has neither a name nor a
            // storeId, giving Store0, Store1 and so on.
            int i = 0;
            c.moveToFirst();
            while (!c.isAfterLast()) {
                String nameStr = c.getString(0);
                Long cardId = c.getLong(1);
                // isNull keeps a missing storeId as null, so doesLegacyStoreExist treats it as
                // absent and the both-empty branch below can be reached.
                Long storeId = c.isNull(2) ? null : c.getLong(2);
                Lg.d("Analysing card with storeName: " + nameStr + " cardId: "+cardId+" storeId: "+storeId);

                // Cards whose id is found in the stores database are left alone; negative custom
                // ids always fall through and are re-resolved, which leaves them unchanged when
                // the name still maps to the same custom store.
                if (!doesLegacyStoreExist(storeId)) {
                    Lg.d("Legacy store does not exist for id");
                    String name = nameStr;
                    Long proposedStoreId = null;
                    if (name == null && storeId == null) {
                        Lg.d("name and storeId are empty, we need to create a fallback store");
                        name = "Store" + i++;
                        proposedStoreId = createFallbackCustomStore(userDB, name);
                    } else if (name != null) {
                        proposedStoreId = lookupStore(name);
                    }

                    // Nothing matched by name, so a custom store is created under the card's name.
                    if (proposedStoreId == null) {
                        Lg.e("Something is horribly wrong, we got no storeId proposal for " + name);
                        proposedStoreId = createFallbackCustomStore(userDB, name);
                    }
                    Lg.d("Proposed store id for name " + name + " is " + proposedStoreId);
                    // Example: a card with storeId -3 whose name matches custom store row 3 gets
                    // proposal -3, so no update runs; a match on legacy row 12 gives 12 and the
                    // card is rewritten.
                    if (proposedStoreId != null && !proposedStoreId.equals(storeId)) {
                        Lg.d("Ids differ, updateing card");
                        SQLiteStatement updateStatement = userDB.compileStatement("UPDATE cards SET storeId = ? WHERE rowid = ?");
                        updateStatement.bindLong(1, proposedStoreId);
                        updateStatement.bindLong(2, cardId);
                        updateStatement.execute();
                        updateStatement.close();
                    }
                }

                c.moveToNext();
            }
        }catch(Exception e){
            Lg.d("Error while validating store ids "+e.getLocalizedMessage());
            Lg.stacktraceError(e);
        }finally{
            if(c != null) {
                c.close();
            }
            if(userDB != null) {
                userDB.close();
            }
        }
    }


    /**
     * Null and negative ids are rejected without opening the database, since negative ids denote
     * custom stores. Otherwise the stores database is opened read-only, and the result is true
     * when at least one row has that _id; a query error yields false.
     */
    private boolean doesLegacyStoreExist(Long id){
        if(id == null){
            return false;
        }else if(id < 0){
            return false;
        }

        boolean bool = false;

        SQLiteDatabase storesDB = SQLiteDatabase.openDatabase(this.storeDB.getAbsolutePath(),null,SQLiteDatabase.OPEN_READONLY);
        Cursor c = null;
        try {
            c = storesDB.query("stores", new String[]{"_id"}, "_id = ?", new String[]{Long.toString(id)}, null, null, null);

            c.moveToFirst();
            while (!c.isAfterLast()) {
                bool = true;
                break;
            }
        }catch(Exception e){
            Lg.d("Error while looking up legacy store: "+e.getLocalizedMessage());
            Lg.stacktraceError(e);
        }finally{
            if(c != null) {
                c.close();
            }
            if(storesDB != null) {
                storesDB.close();
            }
        }
        return bool;
    }

    /**
     * Inserts through the caller's open connection instead of opening one. New stores are marked
     * custom, with a barcode in CODE_128, and not deleted. The rowid from executeInsert is
     * negated, so rowid 5 becomes -5; any exception returns null after closing the statement.
     */
    private Long createFallbackCustomStore(SQLiteDatabase database, String name){
        Lg.w("Creating fallback custom store "+name);
        SQLiteDatabase userDB = database;
        SQLiteStatement storesStatement = null;
        Long id = null;
        try {
            storesStatement = userDB.compileStatement(STORES_INSERT);
            if (name == null) storesStatement.bindNull(1); else storesStatement.bindString(1, name);
            storesStatement.bindString(2, "CODE_128");
            storesStatement.bindLong(3, 1);
            storesStatement.bindLong(4, 1);
            storesStatement.bindString(5, "");
            storesStatement.bindString(6, "");
            storesStatement.bindLong(7, 0);
            id = storesStatement.executeInsert();
            storesStatement.close();
        }catch(Exception e){
            if(storesStatement != null){
                storesStatement.close();
            }
            return null;
        }
        return id != null ? id * -1 : null;
    }

    /**
     * Legacy matches win: the user database's custom stores are searched only when the stores
     * database has no row with this exact name.
     */
    private Long lookupStore(String name){
        Long id = lookupLegacyStore(name);
        if(id == null){
            id = lookupCustomStore(name);
        }
        return id;
    }

    /**
     * When several rows share the name, the loop keeps the last one the cursor returns. Errors are
     * logged and give null.
     */
    private Long lookupLegacyStore(String name){
        Long id = null;
        SQLiteDatabase storesDB = SQLiteDatabase.openDatabase(this.storeDB.getAbsolutePath(),null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = null;
        try {
            c = storesDB.query("stores", new String[]{"_id"}, "name = ?", new String[]{name}, null, null, null);

            c.moveToFirst();
            while (!c.isAfterLast()) {
                id = c.getLong(0);
                c.moveToNext();
            }
        }catch(Exception e){
            Lg.d("Error while looking up legacy store: "+e.getLocalizedMessage());
            Lg.stacktraceError(e);
        }finally{
            if(c != null) {
                c.close();
            }
            if(storesDB != null) {
                storesDB.close();
            }
        }
        return id;
    }

    /**
     * Opens its own read-only connection to the user database, even while
     * validateCardToStoreMapping holds a read-write one. A found _id is negated to mark it as
     * custom, so row 4 returns -4.
     */
    private Long lookupCustomStore(String name){
        Long id = null;
        SQLiteDatabase userDB = SQLiteDatabase.openDatabase(this.userDB.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = null;
        try {
            c = userDB.query("stores", new String[]{"_id"}, "name = ?", new String[]{name}, null, null, null);

            c.moveToFirst();
            while (!c.isAfterLast()) {
                id = c.getLong(0);
                c.moveToNext();
            }
        }catch(Exception e){
            Lg.d("Error while looking up custom store: "+e.getLocalizedMessage());
            Lg.stacktraceError(e);
        }finally{
            if(c != null) {
                c.close();
            }
            if(userDB != null) {
                userDB.close();
            }
        }
        return id != null ? id*-1 : null;
    }
}
