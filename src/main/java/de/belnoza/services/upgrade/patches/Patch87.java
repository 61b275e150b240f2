/*
 * Upgrade step that rewrites the store ids of matching cards in the user database, then deletes
 * old cached files from the app cache directory. apply runs the two steps in order. Each step
 * catches, logs and reports its own exceptions, so a failure in the first does not stop the
 * second, and apply returns true either way.
 */
package de.belnoza.services.upgrade.patches;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.belnoza.services.logging.Lg;
import de.belnoza.services.upgrade.Patch;

import java.io.File;

import unnamed.ExceptionReporter;

public class Patch87 implements Patch {

    public static final String DATABASE_USER_NAME = "belnoza";

    private Context ctx;
    private File userDB;

    public Patch87(Context ctx) {
        this.ctx = ctx;
        // Only resolves the path here; the database is opened inside renameGStarCustomStores.
        this.userDB = ctx.getDatabasePath(DATABASE_USER_NAME);
    }

    @Override
    public boolean apply() {
        this.renameGStarCustomStores();
        this.clearBarcodeCache();
        return true;
    }

    private void renameGStarCustomStores() {

        SQLiteDatabase db =  null;

        try {
            Lg.d("Trying to open the user db");
            // Opening with OPEN_READWRITE alone does not create a missing file; it throws, and the
            // catch below handles that.
            db = SQLiteDatabase.openDatabase(userDB.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            Lg.d("applying G-Star -> legacy G-Star update");

            // Cards of custom stores named like G-Star (g-star, gstar, gsfo)
            // are assigned to the store id 2284
            db.execSQL("UPDATE cards " +
                    "SET storeId = 2284 WHERE rowid " +
                    "IN(SELECT c.rowid " +
                    "FROM cards c " +
                    "JOIN stores s ON " +
                    "(s._id * -1) = c.storeId " +
                    "WHERE s.name like \"g-star%\" " +
                    "COLLATE NOCASE)");
            // Custom stores are linked by negated id, so a store with _id 15 matches cards whose
            // storeId is -15. LIKE with COLLATE NOCASE lets "GSTAR Outlet" match the prefix. An
            // exception in any statement skips the ones after it.
            db.execSQL("UPDATE cards " +
                    "SET storeId = 2284 WHERE rowid " +
                    "IN(SELECT c.rowid " +
                    "FROM cards c " +
                    "JOIN stores s ON " +
                    "(s._id * -1) = c.storeId " +
                    "WHERE s.name like \"gstar%\" " +
                    "COLLATE NOCASE)");
            db.execSQL("UPDATE cards " +
                    "SET storeId = 2284 WHERE rowid " +
                    "IN(SELECT c.rowid " +
                    "FROM cards c " +
                    "JOIN stores s ON " +
                    "(s._id * -1) = c.storeId " +
                    "WHERE s.name like \"gsfo%\" " +
                    "COLLATE NOCASE)");

            Lg.d("G-Star conversion applied");

            db.close();
        } catch (Exception e) {
            Lg.e("error while updating database: "+e.getMessage());
            unnamed.ExceptionReporter.report(e);
        } finally {
            if(db != null) {
                db.close();
            }
        }

    }

    private void clearBarcodeCache() {
        Lg.d("Searching for old http caching directories");
        try {
            // listFiles returns null when the cache directory cannot be listed; the loop then
            // throws and the catch below logs it.
            for(File dir : this.ctx.getCacheDir().listFiles()) {
                // Only regular files whose whole name is 32 lowercase hex digits are deleted. A
                // name with an uppercase letter or a suffix such as .tmp does not match, and
                // subdirectories are skipped.
                if(dir.isFile() &&
                        dir.getName().matches("[0-9a-f]{32}")) {
                    Lg.d("Found an old cached barcode: " + dir.getName());
                    boolean res = dir.delete();
                    Lg.d("file " + dir.getName() + " removed: " + res);
                }
            }
            Lg.d("Patch 87 applied successfully");
        } catch (Exception e) {
            Lg.e("Exception during delete old barcode cache directories " + e.getLocalizedMessage());
            ExceptionReporter.report(e);
        }
    }
}
