/*
 * Adds the integer column isNumeric to the stores table of the user database. The path is resolved
 * once in the constructor; apply opens the file, runs the ALTER TABLE and closes it. A column that
 * already exists is accepted, any other error is logged and reported, and apply returns true
 * either way.
 */
package de.belnoza.migration.patches;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.belnoza.migration.Patch;

import java.io.File;

import unnamed.DiagnosticLog;

public class Patch55 implements Patch {

    private static final String DATABASE_USER_NAME = "belnoza";
    private final File userDB;

    public Patch55(final Context ctx){
        this.userDB = ctx.getDatabasePath(DATABASE_USER_NAME);
    }

    @Override
    public boolean apply() {
        addNewColumnsForNumeric();
        return true;
    }

    private void addNewColumnsForNumeric(){
        SQLiteDatabase userdb = null;
        try {
            DiagnosticLog.debug("Trying to open the user db");
            userdb = SQLiteDatabase.openDatabase(userDB.getAbsolutePath(),
                    null, SQLiteDatabase.OPEN_READWRITE);
            // an already existing column is fine, any other error is rethrown
            try {
                DiagnosticLog.debug("Adding new column isNumeric");
                // No default is given, so existing store rows hold null in the new column.
                userdb.execSQL("ALTER TABLE stores ADD COLUMN isNumeric INTEGER");
            } catch (Exception e) {
                if(!e.getMessage().contains("duplicate column name")) {
                    throw e;
                }
            }
            userdb.close();
        } catch(Exception e) {
            DiagnosticLog.error("Error while updating database: %s", e.getMessage());
            DiagnosticLog.reportException(e);
        } finally {
            if(userdb != null) {
                userdb.close();
            }
        }
    }
}
