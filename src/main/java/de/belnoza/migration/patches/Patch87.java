/*
 * Runs two independent clean-ups: it points cards whose custom store name starts with one of three
 * prefixes at the fixed store id 2284, and deletes cached files with hex names from the app cache
 * directory. Each step catches, logs and reports its own errors, so the cache clean-up still runs
 * when the database step fails and apply returns true either way.
 */
package de.belnoza.migration.patches;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.belnoza.migration.Patch;

import java.io.File;

import unnamed.DiagnosticLog;

public class Patch87 implements Patch {

    private static final String DATABASE_USER_NAME = "belnoza";
    private final File userDB;
    private final Context ctx;

    public Patch87(final Context context) {
        this.ctx = context;
        this.userDB = ctx.getDatabasePath(DATABASE_USER_NAME);
    }

    @Override
    public boolean apply() {
        renameGStarCustomStores();
        clearBarcodeCache();
        return true;
    }

    private void renameGStarCustomStores() {
        SQLiteDatabase cardsdb = null;

        try {
            DiagnosticLog.debug("Trying to open the user db");
            cardsdb = SQLiteDatabase.openDatabase(userDB.getAbsolutePath(),
                    null, SQLiteDatabase.OPEN_READWRITE);

            DiagnosticLog.debug("applying G-Star -> legacy G-Star update");
            // One statement per name prefix; LIKE with a trailing % matches names starting with
            // that text, and the join maps card storeId -n to custom store _id n.
            cardsdb.execSQL("UPDATE cards SET storeId = 2284 WHERE rowid IN(SELECT c.rowid FROM cards c JOIN stores s ON (s._id * -1) = c.storeId WHERE s.name like \"g-star%\" COLLATE NOCASE)");
            cardsdb.execSQL("UPDATE cards SET storeId = 2284 WHERE rowid IN(SELECT c.rowid FROM cards c JOIN stores s ON (s._id * -1) = c.storeId WHERE s.name like \"gstar%\" COLLATE NOCASE)");
            cardsdb.execSQL("UPDATE cards SET storeId = 2284 WHERE rowid IN(SELECT c.rowid FROM cards c JOIN stores s ON (s._id * -1) = c.storeId WHERE s.name like \"gsfo%\" COLLATE NOCASE)");
            DiagnosticLog.debug("G-Star conversion applied");

            cardsdb.close();
        } catch (Exception e) {
            DiagnosticLog.error("error while updating database: %s", e.getMessage());
            DiagnosticLog.reportException(e);
        } finally {
            if(cardsdb != null) {
                cardsdb.close();
            }
        }
    }

    private void clearBarcodeCache() {
        DiagnosticLog.debug("Searching for old http caching directories");
        try {
            final File base = ctx.getCacheDir();
            // Only top-level regular files are tested; directories with such names are left alone.
            for (File file : base.listFiles()) {
                // delete only files named by 32 hex digits
                if (file.isFile() && file.getName().matches("[0-9a-f]{32}")) {
                    DiagnosticLog.debug("Found an old cached barcode: %s", file.getName());
                    // The result is only logged, so a file that cannot be deleted does not stop
                    // the loop.
                    boolean removed = file.delete();
                    DiagnosticLog.debug("file "+file.getName()+" removed: "+removed);
                }
            }
            DiagnosticLog.debug("Patch 87 applied successfully");
        } catch (Exception e) {
            DiagnosticLog.error("Exception during delete old barcode cache directories %s", e.getLocalizedMessage());
            DiagnosticLog.reportException(e);
        }
    }
}
