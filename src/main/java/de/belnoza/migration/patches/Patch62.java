/*
 * Moves cards that point at custom stores with one particular name onto the fixed store id 318 in
 * the user database with a single UPDATE. Open and update errors are logged and reported, and
 * apply returns true either way.
 */
package de.belnoza.migration.patches;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.belnoza.migration.Patch;

import java.io.File;

import unnamed.DiagnosticLog;

public class Patch62 implements Patch {

    private static final String DATABASE_USER_NAME = "belnoza";

    private final File userDB;

    public Patch62(final Context context) {
        this.userDB = context.getDatabasePath(DATABASE_USER_NAME);
    }

    @Override
    public boolean apply() {
        renameTschiboCustomStores();
        return true;
    }

    private void renameTschiboCustomStores() {
        SQLiteDatabase cardsdb = null;
        try {
            DiagnosticLog.debug("Trying to open the user db");
            cardsdb = SQLiteDatabase.openDatabase(userDB.getAbsolutePath(),
                    null, SQLiteDatabase.OPEN_READWRITE);

            DiagnosticLog.debug("applying Tschibo -> Tchibo update");
            // The join undoes the negated id convention: card storeId -5 matches custom store _id
            // 5. COLLATE NOCASE makes the name match ignore letter case; the custom store rows
            // themselves are left in place.
            cardsdb.execSQL("UPDATE cards SET storeId = 318 WHERE rowid IN(SELECT c.rowid FROM cards c JOIN stores s ON (s._id * -1) = c.storeId WHERE s.name = \"tschibo\" COLLATE NOCASE)");
            DiagnosticLog.debug("Tschibo -> Tchibo update applied");

            cardsdb.close();
        } catch (Exception e) {
            DiagnosticLog.error("Error while updating database: %s", e.getMessage());
            DiagnosticLog.reportException(e);
        } finally {
            if(cardsdb != null) {
                cardsdb.close();
            }
        }
    }
}
