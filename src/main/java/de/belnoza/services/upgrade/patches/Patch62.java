/*
 * Runs one UPDATE on the user database that repoints cards from custom stores with a given name to
 * the fixed store id 318. Failures are logged and reported, and apply still returns true.
 */
package de.belnoza.services.upgrade.patches;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.belnoza.services.logging.Lg;
import de.belnoza.services.upgrade.Patch;

import java.io.File;

import unnamed.ExceptionReporter;

public class Patch62 implements Patch {

    private File userDB;

    public static final String DATABASE_USER_NAME = "belnoza";

    public Patch62(Context ctx) {
        userDB = ctx.getDatabasePath(DATABASE_USER_NAME);
    }

    @Override
    public boolean apply() {
        renameTschiboCustomStores();
        return true;
    }

    private void renameTschiboCustomStores() {
        SQLiteDatabase userDB = null;
        try {
            Lg.d("Trying to open the user db");
            userDB = SQLiteDatabase.openDatabase(this.userDB.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);

            Lg.d("applying Tschibo -> Tchibo update");
            // Cards refer to custom stores by negated _id, so s._id * -1 = c.storeId pairs card -4
            // with store 4. COLLATE NOCASE matches the name in any letter case, and cards linked
            // to other stores are left alone.
            userDB.execSQL("UPDATE cards SET storeId = 318 WHERE rowid " +
            		"IN(SELECT c.rowid FROM cards c JOIN stores s " +
            		"ON (s._id * -1) = c.storeId WHERE " +
            		"s.name = \"tschibo\" COLLATE NOCASE)");
            Lg.d("Tschibo -> Tchibo update applied");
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
}
