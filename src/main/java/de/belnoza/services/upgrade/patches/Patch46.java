/*
 * Applies one upgrade step that moves custom stores out of the separate stores database into a new
 * stores table in the user database, then replaces the stores database file with the bundled asset
 * copy. apply creates the table, copies the rows where isCustom = 1, and then rewrites the stores
 * database, in that order. The copy has to come first because the rewrite deletes the old file.
 * For each store the logo ends up as a private file named "logo" plus a tag, and that tag is saved
 * in the new row. The card validation helpers map store names to ids, where legacy ids stay
 * positive and custom ids are negated.
 */
package de.belnoza.services.upgrade.patches;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import de.belnoza.services.logging.Lg;
import de.belnoza.services.upgrade.Patch;
import de.belnoza.services.upgrade.UpgradeService;
import de.belnoza.util.Crypto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ExceptionReporter;

/**
 * This patch will check the stores database and read out all
 * previously created custom stores.
 * <p/>
 * The logo of these stores will be written to the file system
 * and its tag put into the newly created store table, which is
 * located within the belnoza database from now on.
 * <p/>
 * Afterwards the stores database is replaced by the bundled one.
 */
public class Patch46 implements Patch {

    /**
     * Both names are resolved through Context.getDatabasePath, and the stores name is also the
     * table name queried in both databases.
     */
    public static final String DATABASE_USER_NAME = "belnoza";
    public static final String DATABASE_STORES_NAME = "stores";

    /**
     * IF NOT EXISTS lets apply run again without failing on a table that already exists. The
     * column order matches the seven placeholders of STORES_INSERT.
     */
    private static final String STORES_CREATE = "CREATE TABLE IF NOT EXISTS " + DATABASE_STORES_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, barcodeFormat TEXT, hasBarcode INTEGER, isCustom INTEGER, homepage TEXT, logo_tag TEXT, isDeleted INTEGER );";
    /**
     * Placeholder order is name, barcodeFormat, hasBarcode, isCustom, homepage, logo_tag,
     * isDeleted, and every caller binds all seven by these indexes.
     */
    public static final String STORES_INSERT = "INSERT INTO stores (name, barcodeFormat, hasBarcode, isCustom, homepage, logo_tag, isDeleted )values (?,?,?,?,?,?,?);";

    private Context ctx;
    private File userDB;
    private File storeDB;

    /**
     * Only file paths are resolved here, and no database is opened until apply runs.
     */
    public Patch46(Context ctx){
        this.ctx = ctx;
        this.userDB = ctx.getDatabasePath(DATABASE_USER_NAME);
        this.storeDB = ctx.getDatabasePath(DATABASE_STORES_NAME);
    }

    @Override
    public boolean apply() {
        // This connection exists only to create the table, and it is closed before the migration
        // opens its own connection to the same file.
        UpgradeService.SQLiteDatabaseWrapper userDatabase = new UpgradeService.SQLiteDatabaseWrapper(userDB.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
        // now create the stores table!
        userDatabase.execSQL(STORES_CREATE);

        userDatabase.close();
        // Must run before inflateNewStoreDB, because it reads the custom rows and logo blobs from
        // the stores file that the rewrite deletes.
        moveCustomStoresIntoNewDB(ctx);
        inflateNewStoreDB();
        // Both steps catch and log their own errors, so apply reports success even when the
        // migration or the rewrite failed.
        return true;
    }

    private void moveCustomStoresIntoNewDB(Context ctx) {
        try{
            Lg.v("moving custom stores into user db");
            // If either database cannot be opened, the outer catch logs the error and no store is
            // migrated.
            SQLiteDatabase storeDatabase = SQLiteDatabase.openDatabase(storeDB.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            SQLiteDatabase userDatabase = SQLiteDatabase.openDatabase(userDB.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            Cursor cursor = null;
            try{
                cursor = storeDatabase.query(DATABASE_STORES_NAME, new String[]{"name", "tag"}, "isCustom = 1", null, null, null, null);
                // On an empty result moveToFirst returns false and isAfterLast is true, so the
                // loop body never runs.
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    String storeName = cursor.getString(0);
                    String storeLogoTag = cursor.getString(1);
                    Lg.d("Starting migration of custom store " + storeName);
                    // decide what to do with the logo tag
                    // 1. check if we have a file that is named correct
                    // 2. if not: check if we have a blob in the db
                    // 3. put blob into file system using hash and migrate that hash
                    // 4. if 1 and 3 fail: set tag to empty string

                    // blob fallback
                    byte[] blobStoreLogo = getLogoForCustomStore(storeName);

                    // The blob is used when the tag is empty, or when the tag is set but no
                    // "logo"+tag file exists. A set tag with an existing file is kept. A blob that
                    // is null, empty or only one byte long gives an empty tag, so a 1-byte blob
                    // with an empty tag stores "" and writes no file.
                    if(TextUtils.isEmpty(storeLogoTag)){
                        // look for blob and migrate it
                        if(blobStoreLogo != null && blobStoreLogo.length > 1){
                            // store blob in fs
                            Lg.d("We have a blob with logo-size:" + blobStoreLogo.length + " using this one...");
                            // The tag becomes the hash of the blob bytes, so two stores with
                            // identical logos share one file name, and put simply overwrites it.
                            storeLogoTag = Crypto.md5Hex(blobStoreLogo);
                            Lg.d("Storing blob with hash " + storeLogoTag);
                            // put throws a RuntimeException on write failure, which the Throwable
                            // catch below handles, ending the loop for all remaining stores.
                            put(("logo" + storeLogoTag), blobStoreLogo);
                        } else {
                            Lg.d("Blob is empty or corrupted. Setting hash to empty string");
                            storeLogoTag = "";
                        }
                    } else {
                        // check if file exists
                        if(exists("logo" + storeLogoTag)){
                            // nothing to do, everything is well formed...
                            Lg.d("logoTag is set to " + storeLogoTag + " and file exists. Using logoTag");
                        } else {
                            // check if blob exists!
                            Lg.d("logoTag is set to " + storeLogoTag + " and file does not exist. Falling back to blob mode...");
                            // Same fallback as the empty-tag branch: a usable blob replaces the
                            // stale tag with its hash.
                            if(blobStoreLogo != null && blobStoreLogo.length > 1){
                                // store blob in fs
                                Lg.d("We have a blob with logo-size:" + blobStoreLogo.length + " using this one...");
                                storeLogoTag = Crypto.md5Hex(blobStoreLogo);
                                Lg.d("Storing blob with hash " + storeLogoTag);
                                put(("logo" + storeLogoTag), blobStoreLogo);
                            } else {
                                Lg.d("Blob is empty or corrupted. Setting hash to empty string");
                                storeLogoTag = "";
                            }
                        }
                    }

                    // Only name and logo tag come from the old row. The other columns get fixed
                    // values: CODE_128, hasBarcode 1, isCustom 1, empty homepage, isDeleted 0.
                    SQLiteStatement compiledInsertStoreStatement = userDatabase.compileStatement(STORES_INSERT);
                    // Android's bindString rejects a null value with an IllegalArgumentException,
                    // so a store with a null name stops the loop through the catch below.
                    compiledInsertStoreStatement.bindString(1, storeName);
                    compiledInsertStoreStatement.bindString(2, "CODE_128");
                    compiledInsertStoreStatement.bindLong(3, 1);
                    compiledInsertStoreStatement.bindLong(4, 1);
                    compiledInsertStoreStatement.bindString(5, "");
                    compiledInsertStoreStatement.bindString(6, storeLogoTag);
                    compiledInsertStoreStatement.bindLong(7, 0);
                    // executeInsert returns the new rowid, or -1 on failure, and the value is only
                    // logged, so a failed insert does not stop the loop.
                    long id = compiledInsertStoreStatement.executeInsert();
                    compiledInsertStoreStatement.close();
                    Lg.d("Insert into custom store table succeeded. id is: " + id);
                    Lg.d("Migration of custom store " + storeName + " finished");
                    // Advancing at the very end keeps the isAfterLast check in step with the rows
                    // actually processed.
                    cursor.moveToNext();
                }
            } catch (Throwable e){
                // Any failure inside the loop ends the whole migration, while stores already
                // inserted stay in the user database because no transaction wraps the inserts.
                Lg.d("Error while moving custom stores into user db: " + e);
            } finally{
                if(cursor != null){
                    cursor.close();
                }
                if(storeDatabase != null){
                    storeDatabase.close();
                }
                if(userDatabase != null){
                    userDatabase.close();
                }
            }
            Lg.v("moving custom stores into user db finished");
        } catch (Throwable t){
            // Reached mainly when openDatabase fails for either file, and then nothing was read or
            // written.
            String error = t.getMessage();
            Lg.e("Could not open database, exception " + error);
        }
    }

    /**
     * Writes into the app-private files directory and replaces any file with the same name.
     */
    private void put(String identifier, byte[] data)
    {
        try
        {
            try (FileOutputStream fos = ctx.openFileOutput(identifier, Context.MODE_PRIVATE)) {
                fos.write(data);
            }
        }
        catch (IOException e)
        {
            // Removes a partly written file so that exists() cannot later report a half-written
            // logo as present.
            ctx.deleteFile(identifier);
            throw new RuntimeException("Could store file " + identifier, e);
        }
    }

    private boolean exists(String identifier)
    {
        if (identifier == null) return false;

        // getFileStreamPath resolves the same directory that openFileOutput uses in put.
        return ctx.getFileStreamPath(identifier).exists();
    }

    /**
     * If the copy fails, the error is reported, but the old file may already be deleted, which
     * leaves no stores database behind.
     */
    private void inflateNewStoreDB() {
        Lg.v("rewriting store db started");
        try {
            if (storeDB.exists()) {
                Lg.d(storeDB.getAbsolutePath() + ": exists");
                Lg.d((storeDB.getAbsolutePath() + ": can write?: " + storeDB.canWrite()));

                // The result is only logged; inflateDataBaseFromRessources checks again and
                // deletes the file if it still exists.
                boolean deleted = storeDB.delete();
                Lg.d(storeDB.getAbsolutePath() + " deleted:" + deleted);
            }

            inflateDataBaseFromRessources(storeDB, "storeDB.sqlite", ctx);
        } catch (IOException e) {
            Lg.d("update of store database failed: " + e.getLocalizedMessage());
            Lg.stacktraceError(e);
            ExceptionReporter.report(e);
        }
        Lg.v("rewriting store db finished");
    }

    /**
     * Returns the logo blob of the first row whose name matches. When no row matches, getBlob on
     * the empty cursor throws, the exception is reported, and null is returned. A failure to open
     * the database is outside the try and propagates to the caller.
     */
    private byte[] getLogoForCustomStore(String name){
        SQLiteDatabase storeDatabase = SQLiteDatabase.openDatabase(storeDB.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = null;
        try{
            cursor = storeDatabase.query(DATABASE_STORES_NAME, new String[]{"logo"}, "name = ?", new String[]{name}, null, null, null);
            cursor.moveToFirst();
            byte[] blob = cursor.getBlob(0);
            return blob;
        } catch (Exception e){
            ExceptionReporter.report(e);
        } finally{
            if(cursor != null){
                cursor.close();
            }
            // Each call opens and closes its own read-only connection, so the caller's connection
            // to the same file stays open meanwhile.
            storeDatabase.close();
        }
        return null;
    }

    /**
     * Copies the asset byte for byte over the target file, so the bundled database fully replaces
     * whatever was there.
     */
    private void inflateDataBaseFromRessources(final File targetFile, final String assetName, final Context context) throws IOException
    {
        Lg.v("inflating " + targetFile + " started");

        AssetManager assetManager = context.getAssets();

        if (targetFile.exists()) targetFile.delete();

        FileOutputStream fileoutputstream = new FileOutputStream(targetFile);
        targetFile.createNewFile();

        byte[] buff = new byte[4096]; // read in 4K chunks
        int read;
        InputStream assetIn = assetManager.open(assetName);

        // read returns -1 at end of stream, and only the bytes actually read are written. A
        // 10000-byte asset is copied as 4096, 4096 and 1808 bytes.
        while ((read = assetIn.read(buff)) != -1)
        {
            fileoutputstream.write(buff, 0, read);
        }

        assetIn.close();
        fileoutputstream.close();

        Lg.v("inflating " + targetFile + " finished");
    }

    /**
     * check that all PERSISTED cards have legacy or custom stores
     * if not create a fallback entry for
     * this
     */
    private void validateCardToStoreMapping(Context ctx){
        // For each card, the store id is found by store name, preferring a legacy id and otherwise
        // a negated custom id. If neither exists, a fallback custom store is created. The card's
        // storeId is rewritten only when it differs from that proposal.
        Lg.v("validating card to store mapping");
        SQLiteDatabase userDatabase = SQLiteDatabase.openDatabase(userDB.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = null;
        try{
            // The single string is passed through to SQLite as a column list, so the cursor holds
            // storeName, rowid and storeId at indexes 0 to 2.
            cursor = userDatabase.query("cards", new String[]{"storeName, rowid, storeId"}, null, null, null, null, null);
            cursor.moveToFirst();

            while(!cursor.isAfterLast()){
                String storeName = cursor.getString(0);
                Long cardId = cursor.getLong(1);
                Long storeIdOnCard = cursor.getLong(2);

                Lg.d("Analysing card with storeName: " + storeName + " cardId: " + cardId +  " storeId: " + storeIdOnCard);
                // start analysis
                Long proposedStoreId = lookupStore(storeName);

                if(proposedStoreId == null){
                    Lg.e("Something is horribly wrong, we got no storeId proposal for " + storeName);
                    // The fallback store is inserted with an empty logo tag, and its id comes back
                    // negated like any other custom store.
                    proposedStoreId = createFallbackCustomStore(storeName);
                }

                Lg.d("Proposed store id for name " + storeName + " is " + proposedStoreId);
                // now check against storeId on card
                if(storeIdOnCard != null && !storeIdOnCard.equals(proposedStoreId)){
                    Lg.d("Ids differ, updateing card");
                    SQLiteStatement updateStatement = userDatabase.compileStatement("UPDATE cards SET storeId = ? WHERE rowid = ?");
                    updateStatement.bindLong(1, proposedStoreId);
                    updateStatement.bindLong(2, cardId);
                    updateStatement.execute();
                    updateStatement.close();
                }

                cursor.moveToNext();
            }

        } catch (Exception e){
            // An exception ends the scan, while updates already executed for earlier cards remain.
            Lg.d("Error while validating store ids " + e.getLocalizedMessage());
            Lg.stacktraceError(e);
        } finally{
            if(cursor != null){
                cursor.close();
            }

            if(userDatabase != null){
                userDatabase.close();
            }
        }

    }

    private Long lookupStore(String storeName){
        // look into store db
        Long storeId = lookupLegacyStore(storeName);
        // check for custom store
        if(storeId == null){
            storeId = lookupCustomStore(storeName);
        }

        return storeId;
    }

    private Long createFallbackCustomStore(String storeName) {
        SQLiteDatabase userDatabase = SQLiteDatabase.openDatabase(userDB.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
        SQLiteStatement compiledInsertStoreStatement = null;
        Long storeId = null;
        try{
            compiledInsertStoreStatement = userDatabase.compileStatement(STORES_INSERT);
            compiledInsertStoreStatement.bindString(1, storeName);
            compiledInsertStoreStatement.bindString(2, "CODE_128");
            compiledInsertStoreStatement.bindLong(3, 1);
            compiledInsertStoreStatement.bindLong(4, 1);
            compiledInsertStoreStatement.bindString(5, "");
            compiledInsertStoreStatement.bindString(6, "");
            compiledInsertStoreStatement.bindLong(7, 0);
            long id = compiledInsertStoreStatement.executeInsert();
            // A failed insert returns -1, which leaves storeId null for the caller.
            if(id != -1){
                // custom store ids are negated, as in lookupCustomStore
                storeId = -1 * id;
            }
            compiledInsertStoreStatement.close();
            userDatabase.close();
        } catch (Exception e){
            if(compiledInsertStoreStatement != null){
                compiledInsertStoreStatement.close();
            }
            if(userDatabase != null){
                userDatabase.close();
            }
        }
        return storeId;
    }

    /**
     * Reads the stores database file, which after inflateNewStoreDB holds the bundled data. With
     * duplicate names, the last matching _id wins because the loop overwrites storeId.
     */
    private Long lookupLegacyStore(String storeName){
        SQLiteDatabase storeDatabase = SQLiteDatabase.openDatabase(storeDB.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = null;
        Long storeId = null;
        try{
            cursor = storeDatabase.query(DATABASE_STORES_NAME, new String[]{"_id"}, "name = ?", new String[]{storeName}, null, null, null);
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                storeId = cursor.getLong(0);
                cursor.moveToNext();
            }
        } catch(Exception e){
            Lg.d("Error while looking up legacy store: " + e.getLocalizedMessage());
            Lg.stacktraceError(e);
        } finally{
            if(cursor != null){
                cursor.close();
            }
            if(storeDatabase != null){
                storeDatabase.close();
            }
        }

        return storeId;
    }

    private Long lookupCustomStore(String storeName){
        // Despite the variable name, this opens the user database, where the migrated custom
        // stores table lives.
        SQLiteDatabase storeDatabase = SQLiteDatabase.openDatabase(userDB.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = null;
        Long storeId = null;
        try{
            cursor = storeDatabase.query(DATABASE_STORES_NAME, new String[]{"_id"}, "name = ?", new String[]{storeName}, null, null, null);
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                storeId = cursor.getLong(0);
                cursor.moveToNext();
            }
        } catch (Exception e){
            Lg.d("Error while looking up custom store: " + e.getLocalizedMessage());
            Lg.stacktraceError(e);
        } finally {
            if(cursor != null){
                cursor.close();
            }
            if(storeDatabase != null){
                storeDatabase.close();
            }
        }

        // Negation keeps custom ids apart from positive legacy ids: custom row _id 5 becomes -5.
        // No match stays null.
        return storeId == null ? null : -1 * storeId;
    }
}
