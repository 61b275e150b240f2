/*
 * Runs app upgrades. The constructor builds a table of patches keyed by version code, and upgrade
 * applies, in ascending key order, each patch whose key is above the old version and at or below
 * the new one. After the patches, upgrade flags a rewrite for all cards and replaces the stores
 * database file with a copy from the app assets. It records the new version only when every patch
 * succeeded, then resets the last sync time. Static helpers supply a brand rename map and replace
 * card logos whose MD5 matches a given hash with a default drawable. A nested wrapper runs SQL
 * either swallowing or propagating errors.
 */
package de.belnoza.services.upgrade;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.util.SparseArray;

import de.belnoza.common.util.BitmapBlobHelper;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.upgrade.patches.Patch103;
import de.belnoza.services.upgrade.patches.Patch110;
import de.belnoza.services.upgrade.patches.Patch152;
import de.belnoza.services.upgrade.patches.Patch156;
import de.belnoza.services.upgrade.patches.Patch175;
import de.belnoza.services.upgrade.patches.Patch186;
import de.belnoza.services.upgrade.patches.Patch223;
import de.belnoza.services.upgrade.patches.Patch26;
import de.belnoza.services.upgrade.patches.Patch40;
import de.belnoza.services.upgrade.patches.Patch46;
import de.belnoza.services.upgrade.patches.Patch49;
import de.belnoza.services.upgrade.patches.Patch50;
import de.belnoza.services.upgrade.patches.Patch51;
import de.belnoza.services.upgrade.patches.Patch53;
import de.belnoza.services.upgrade.patches.Patch55;
import de.belnoza.services.upgrade.patches.Patch62;
import de.belnoza.services.upgrade.patches.Patch75;
import de.belnoza.services.upgrade.patches.Patch87;
import de.belnoza.belnoza.R;
import de.belnoza.util.Crypto;
import de.belnoza.util.SharedPrefHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.ExceptionReporter;

public class UpgradeService {

    private Context ctx;
    
    private static final String DATABASE_STORES_NAME = "stores";
    
    /**
     * The file object pointing to the new stores database
     */
    private File storeDB;

    /**
     * SparseArray keeps its keys sorted, so index-based iteration in upgrade visits patches in
     * ascending version order regardless of insertion order.
     */
    private SparseArray<Patch> PATCHES;

    /**
     * Registers all patches, keyed by the version they belong to
     */
    UpgradeService(Context ctx){

        this.ctx = ctx;
        // Only resolves the path here; inflateNewStoreDB later deletes and recreates the file at
        // this path.
        storeDB = ctx.getDatabasePath(DATABASE_STORES_NAME);

        this.PATCHES = new SparseArray<Patch>();
        
        // Each key is the version code that upgrade compares against its old and new versions.
        PATCHES.append(26, new Patch26(ctx));
        PATCHES.append(40, new Patch40(ctx));
        PATCHES.append(46, new Patch46(ctx));
        PATCHES.append(49, new Patch49(ctx));
        PATCHES.append(50, new Patch50(ctx));
        PATCHES.append(51, new Patch51(ctx));
        PATCHES.append(53, new Patch53(ctx));
        PATCHES.append(55, new Patch55(ctx));
        PATCHES.append(62, new Patch62(ctx));
        PATCHES.append(75, new Patch75(ctx));
        PATCHES.append(87, new Patch87(ctx));
        PATCHES.append(103, new Patch103(ctx));
        PATCHES.append(110, new Patch110(ctx));
        PATCHES.append(152, new Patch152(ctx));
        PATCHES.append(156, new Patch156(ctx));
        PATCHES.append(175, new Patch175(ctx));
        PATCHES.append(186, new Patch186(ctx));
        PATCHES.append(223, new Patch223(ctx));

    }

    /**
     * Creates a map old brand name -> new brand name
     */
    public static Map<String, String> getRenameMap() {
        // Returns a new mutable map on each call. Several old names may map to the same new name.
        // HashMap lookups are exact, so case and spacing in the keys matter.
        Map<String, String> map = new HashMap<>();
        map.put("Strauß Innovation", "Strauss Innovation");
        map.put("Unser Lagerhaus", "Lagerhaus");
        map.put("Engelhorn", "engelhorn");
        map.put("Intersport eybl", "Sport Eybl");
        map.put("Onecard","Countdown");
        map.put("ÖBAU Fetter", "Fetter");
        map.put("Löning", "Löning Lingen");
        map.put("Arbeitskammer", "Artbeiterkammer");
        map.put("HAIRHOUSE WHAREHOUSE", "Hairhouse Warehouse");
        map.put("HAIR WAREHOUSE", "Hairhouse Warehouse");
        map.put("hair house warehouse", "Hairhouse Warehouse");
        map.put("TLC Rewards", "Hairhouse Warehouse");
        map.put("A Club", "Accor Le Club");
        map.put("Aadvantage", "American AAdvantage");
        map.put("Air Berlin", "airberlin topbonus");
        map.put("Baa Worldpoints", "Heathrow Rewards");
        map.put("EuroBonus", "SAS EuroBonus");
        map.put("Executive Club", "British Airways");
        map.put("Krisflyer", "Singapore Krisflyer");
        map.put("MileagePlus", "United MileagePlus");
        map.put("Miles and More", "Miles & More");
        map.put("Priority Club", "IHG Rewards");
        map.put("Skywards", "Emirates Skywards");
        map.put("Hilton Honors", "Hilton HHonors");
        map.put("Cineplex", "Cineplex - SCENE");
        map.put("Just Shop", "Just Jeans");
        map.put("Jurys Rewards", "Jurys Inn");
        map.put("Fly Buys", "flybuys");
        map.put("Cine Buzz", "Event Cinemas - Cine Buzz");
        map.put("Indigo plum rewards", "Indigo - Plum Rewards");
        map.put("Plum Rewards", "Indigo - Plum Rewards");
        map.put("S.Oliver", "s.Oliver");
        map.put("Shangri-La", "Shangri-La Golden Circle");
        map.put("Loblaws", "PC Plus");
        map.put("OEAMTC", "ÖAMTC");
        map.put("Peek und Cloppenburg", "Peek & Cloppenburg");
        map.put("baumaxx", "bauMax");
        map.put("Club BCF", "BCF");
        map.put("Payback", "PAYBACK");
        map.put("Bipa", "BIPA");
        map.put("Ikea Family", "IKEA Family");
        map.put("Orsay", "ORSAY");
        map.put("Zoo und Co", "ZOO & Co.");
        map.put("Budni", "BUDNI");
        map.put("Deutschland Card", "DeutschlandCard");
        map.put("Engbers", "engbers");
        map.put("Paul and Shark", "Paul & Shark");
        map.put("Kika", "kika");
        map.put("K & L Ruppert", "K&L Ruppert");
        map.put("K und L Ruppert", "K&L Ruppert");
        return map;
    }

    public static byte[] updateCustomCardIconIfNeeded(Context ctx, byte[] logoBlob) {
        String hash1 = "1e4e39bacf9dee449142be4a6061aaab";
        String hash2 = "6d119933c21013e375d757d744d07d42";
        // Runs the single-hash check for the two fixed hashes in turn, feeding the first result
        // into the second. A null input is replaced by the default logo in the first call.
        byte[] logoBlob2 = updateCustomCardIconIfNeeded(ctx, hash1, logoBlob);
        return updateCustomCardIconIfNeeded(ctx, hash2, logoBlob2);
    }

    public static byte[] updateCustomCardIconIfNeeded(Context ctx, String hash, byte[] logoBase) {
        byte[] logoBlob = logoBase;
        try {
            if (logoBlob == null) {
                Lg.d("logo is null, returning customlogo");
                // A missing logo is replaced by the default drawable converted to a blob.
                logoBlob = BitmapBlobHelper.convertBitmap2BLOB(((BitmapDrawable) ctx.getResources().getDrawable(R.drawable.logo_notinlist)).getBitmap());
            } else {
                // Compares the MD5 hex digest of the blob with the given hash. Only an exact
                // string match swaps in the default logo; any other logo passes through unchanged.
                String currentHash = Crypto.md5Hex(logoBlob);
                Lg.d("current hash: " + currentHash);
                if (currentHash.equals(hash)) {
                    Lg.d("hashes match, replacing logo");
                    logoBlob = BitmapBlobHelper.convertBitmap2BLOB(((BitmapDrawable) ctx.getResources().getDrawable(R.drawable.logo_notinlist)).getBitmap());
                }
                Lg.d("new hash: " + Crypto.md5Hex(logoBlob));
            }

        } catch (Throwable t) { }

        // Any Throwable in the block above is swallowed, so the caller gets the last value
        // assigned, which is the input blob unless the replacement was already stored.
        return logoBlob;
    }
    /**
     * Applies all patches between the two versions and replaces the stores database.
     */
    public void upgrade(int oldVersion, int newVersion){

        boolean allPatchesSuccessful = true;
        for (int i = 0; i < PATCHES.size(); i++) {
            int version_for_this_patch = PATCHES.keyAt(i);
            // Example: with oldVersion 100 and newVersion 160, patches 103, 110, 152 and 156 run;
            // a patch keyed exactly at oldVersion is skipped.
            if ((version_for_this_patch > oldVersion) && (version_for_this_patch <= newVersion)) {
                if (PATCHES.valueAt(i).apply()) {
                    Lg.d("Patch (" + PATCHES.keyAt(i) + ") was applied successfully.");
                } else {
                    Lg.d("Applying patch failed.");
                    // A failed patch does not stop later ones; it only clears the flag that
                    // controls the version bump.
                    allPatchesSuccessful = false;
                }
            }
        }

        Lg.d("setting flag to indicate that rwe should be executed for all cards");
        // Set on every upgrade, whether or not any patch ran or succeeded.
        SharedPrefHelper.storeBoolean("runRewriteEngine", true, ctx);

        // we should always inflate / replace the stores db
        // but we should only bump the version code if all the patches where successful
        Lg.d("Inflating new stores db");
        // An IOException during the copy is handled inside and does not affect the version bump
        // below.
        inflateNewStoreDB();
        if (allPatchesSuccessful) {
            bumpStoredVersion(ctx, newVersion);
        }
        // last_sync is reset to 0 unconditionally; apply() writes the preference asynchronously.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putLong("last_sync", 0).apply();
    }

    /**
     * Inflates the stores db to the FS
     */
    private void inflateNewStoreDB(){

        Lg.v("rewriting store db started");
        try {
            // The file is deleted here and again in inflateDataBaseFromRessources; the delete
            // result is only logged.
            if (storeDB.exists()) {
                Lg.d(storeDB.getAbsolutePath() + ": exists");
                Lg.d(storeDB.getAbsolutePath() + ": can write?: " + storeDB.canWrite());
                boolean deleteResult = storeDB.delete();
                Lg.d(storeDB.getAbsolutePath() + " deleted:" + deleteResult);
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
     * Stores the given app version code in the application preferences.
     */
    private static void bumpStoredVersion(Context ctx, int currentAppVersion){
        Lg.d("bump storedVersion: " + currentAppVersion);
        // Stored in the APPLICATION_PREFS preferences under the key current_version.
        SharedPrefHelper.storeInt("APPLICATION_PREFS", "current_version", currentAppVersion, ctx);
    }

    /**
     * Inflates the database from the assets to the
     * filesystem.
     */
    private void inflateDataBaseFromRessources(File dbFile, String assetZipName, Context ctx) throws IOException {
        Lg.v("inflating " + dbFile +  " started");
        AssetManager am = ctx.getAssets();
        if (dbFile.exists()){
            dbFile.delete();
        }
        // Parent directories are created first so the copy works even when the database directory
        // does not exist yet.
        dbFile.getParentFile().mkdirs();
        dbFile.createNewFile();
        FileOutputStream output = new FileOutputStream(dbFile);
        try {
            // Copies the asset byte for byte in 4096-byte chunks, with no unpacking, until read
            // returns -1.
            byte[] buffer = new byte[4096];
            int length = 0;
            InputStream dbStream = am.open(assetZipName);
            try {
                while( (length = dbStream.read(buffer)) != -1){
                    output.write(buffer, 0, length);
                }
            } finally {
                // The nested finally blocks close the asset stream and then the output file, even
                // when reading or writing throws.
                dbStream.close();
            }
        } finally {
            output.close();
        }
        Lg.v("inflating " + dbFile + " finished");
    }

    /**
     * Wraps an opened SQLiteDatabase. Callers choose between execSQL, which logs and discards
     * every error, and execSQLplain, which lets errors reach them.
     */
    public static class SQLiteDatabaseWrapper {

        private SQLiteDatabase database;

        public SQLiteDatabaseWrapper(String path, android.database.sqlite.SQLiteDatabase.CursorFactory factory, int flags) {
            // Opens in the constructor, so a bad path or bad flags throw before the wrapper
            // exists.
            database = SQLiteDatabase.openDatabase(path, factory, flags);
        }

        public void close() {
            database.close();
        }

        /**
         * Exec SQL with safe exception handling
         * @param sql - the query to execute
         */
        public void execSQL(String sql) {
            try {
                // Catching Throwable means any failure, not only SQL errors, is logged and
                // ignored, so the caller cannot tell whether the statement ran.
                database.execSQL(sql);
            } catch (Throwable e) {
                Lg.e("SQL Operation failed: " + e);
            }
        }
        
        /**
         * Normal unchanged execution for sql
         */
        public void execSQLplain(String sql) {
            database.execSQL(sql);
        }
    }
}
