package de.belnoza.migration.patches;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.belnoza.migration.Patch;

import java.io.File;

import unnamed.DiagnosticLog;

/**
 * patch to add the bcIdPattern column to the stores table
 */
public class Patch110 implements Patch {

  private static final String DATABASE_USER_NAME = "belnoza";

  private final File userDB;

  public Patch110(Context ctx) {
    userDB = ctx.getDatabasePath(DATABASE_USER_NAME);
  }

  @Override
  public boolean apply() {
    return addNewColumnsForBcIdPattern();
  }

  /**
   * adds the bcIdPattern column to the stores table
   *
   * @return false, if adding the column failed for a reason other than the column already existing
   */
  private boolean addNewColumnsForBcIdPattern() {
    boolean success = true;
    SQLiteDatabase userDatabase = null;
    try {
      DiagnosticLog.debug("Trying to open the user db");
      userDatabase = SQLiteDatabase.openDatabase(
              userDB.getAbsolutePath(),
              null,
              SQLiteDatabase.OPEN_READWRITE
      );
      DiagnosticLog.debug("Adding new column bcIdPattern");
      // Existing rows get NULL in the new column.
      userDatabase.execSQL("ALTER TABLE stores ADD COLUMN bcIdPattern TEXT");

      userDatabase.close();
    } catch (Exception e) {
      DiagnosticLog.error("error while updating database: %s", e.getMessage());
      DiagnosticLog.logException(e);
      // "duplicate column name" means the column already exists, so the patch counts as applied.
      // Any other error fails the upgrade.
      success = e.getMessage().contains("duplicate column name");
    } finally {
      // Closes the handle when opening succeeded but the ALTER threw.
      if (userDatabase != null) userDatabase.close();
    }
    return success;
  }
}
