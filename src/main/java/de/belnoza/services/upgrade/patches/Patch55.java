/*
 * Adds a nullable INTEGER column isNumeric to the stores table of the user database. An already
 * existing column is tolerated, so a second run is harmless. Errors are logged and reported, and
 * apply returns true regardless.
 */
package de.belnoza.services.upgrade.patches;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.belnoza.services.logging.Lg;
import de.belnoza.services.upgrade.Patch;

import java.io.File;

import unnamed.ExceptionReporter;

public class Patch55 implements Patch{

    /**
     * The database file path; the method below declares a local SQLiteDatabase with the same name,
     * hence this.userDB when opening.
     */
    private File userDB;

    public static final String DATABASE_USER_NAME = "belnoza";

    public Patch55(Context ctx) {
        userDB = ctx.getDatabasePath(DATABASE_USER_NAME);
    }

    @Override
    public boolean apply() {
        addNewColumnsForNumeric();
        return true;
    }

    private void addNewColumnsForNumeric() {
        SQLiteDatabase userDB = null;
        try {
            Lg.d("Trying to open the user db");
            userDB = SQLiteDatabase.openDatabase(this.userDB.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);

            try {
                Lg.d("Adding new column isNumeric");
                userDB.execSQL("ALTER TABLE stores ADD COLUMN isNumeric INTEGER");
            } catch (Exception e) {
                // Only the duplicate-column failure is absorbed; anything else reaches the outer
                // catch and is reported.
                if (!e.getMessage().contains("duplicate column name")) {
                    throw e;
                }
            }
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
