package de.belnoza.migration.patches;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.belnoza.migration.Patch;

import java.io.File;

import unnamed.DiagnosticLog;

/**
 * Converts the user database: drops the offers and pages tables, adds card columns, and maps
 * storeId from the stores database. Most statements only log failures, so apply always returns
 * true once the database opens.
 */
public class Patch40 implements Patch {

  private static final String DATABASE_STORES_NAME = "stores";
  private static final String DATABASE_USER_NAME = "belnoza";

  private final File userDB;
  private final File storeDB;

  public Patch40(Context ctx) {
    userDB = ctx.getDatabasePath(DATABASE_USER_NAME);
    storeDB = ctx.getDatabasePath(DATABASE_STORES_NAME);
  }

  @Override
  public boolean apply() {

    SQLiteDatabaseWrapper db = new SQLiteDatabaseWrapper(
            userDB.getAbsolutePath(),
            null,
            SQLiteDatabase.OPEN_READWRITE);


    // delete old tables, offers are now stored as json
    DiagnosticLog.debug("Deleting offers and pages table as we now use json for offers");
    // These go through the logging execSQL, so a missing table does not stop the patch.
    db.execSQL("DROP TABLE offers");
    db.execSQL("DROP TABLE pages");

    // we try to access the "storeId" field in the "cards" table; if it does not
    // exist, the new columns need to be initialised later on
    boolean initNewColumns = false;
    // The probe must run before the ALTER below, because afterwards storeId always exists.
    // execSqlPlain lets the failure reach the catch.
    try {
      db.execSqlPlain("SELECT storeId FROM cards LIMIT 0");
    } catch (Throwable e) {
      DiagnosticLog.debug(
              "Initialising new columns for rewrite-engine later on as cards does not contain storeId");
      initNewColumns = true;
    }

    DiagnosticLog.debug("Updating card tables for rewrite-engine");
    // If the columns already exist, these ALTERs fail and are only logged.
    db.execSQL("ALTER TABLE cards ADD COLUMN storeId INTEGER");
    db.execSQL("ALTER TABLE cards ADD COLUMN inputId TEXT");
    db.execSQL("ALTER TABLE cards ADD COLUMN barcodeFormat TEXT");
    db.execSQL("ALTER TABLE cards ADD COLUMN barcodeContent TEXT");
    db.execSQL("ALTER TABLE cards ADD COLUMN barcodeId TEXT");
    db.execSQL("ALTER TABLE cards ADD COLUMN customerIdAfterRewrite TEXT");

    // if the "cards" table does not have a column "storeId" already, we initialize the
    // newly added columns with meaningful values
    if (initNewColumns) {
      DiagnosticLog
              .debug("Initialising new columns for rewrite-engine as store table was properly updated");
      // Backfill runs only when storeId was absent. Three columns copy customerId;
      // customerIdAfterRewrite gets an empty string, not NULL.
      db.execSQL("UPDATE cards SET inputId = customerId WHERE inputId IS NULL");
      db.execSQL("UPDATE cards SET barcodeContent = customerId WHERE barcodeContent IS NULL");
      db.execSQL("UPDATE cards SET barcodeId = customerId WHERE barcodeId IS NULL");
      db.execSQL("UPDATE cards SET customerIdAfterRewrite = '' WHERE customerIdAfterRewrite IS NULL");
    }

    DiagnosticLog.debug("Updating card tables for card pic");
    db.execSQL("ALTER TABLE cards ADD COLUMN pic_front TEXT");
    db.execSQL("ALTER TABLE cards ADD COLUMN pic_back TEXT");

    // we try to map the store id by the store name using the stores database;
    // if this fails, we continue anyway
    try {
      DiagnosticLog.debug("Start mapping store id");
      db.execSqlPlain("ATTACH '" + storeDB.getAbsolutePath() + "' AS storeDB");
      // Overwrites storeId on every card. A name with no match gives 0, and LIMIT 1 picks a single
      // row when store names repeat.
      db.execSqlPlain(
              "UPDATE cards SET storeId = COALESCE((SELECT storeId FROM storeDB.stores WHERE storeDB.stores.name = cards.storeName LIMIT 1),0)");
      db.execSqlPlain("DETACH storeDB");
    } catch (Throwable e) {
      DiagnosticLog.debug("Mapping store id failed: %s", e.toString());
    }

    // optimize the size of the user database
    db.execSQL("VACUUM");

    db.close();
    return true;
  }

  /**
   * execSQL logs and swallows every Throwable. execSqlPlain lets errors propagate and is used
   * where the caller must react to a failure.
   */
  private static class SQLiteDatabaseWrapper {

    private final SQLiteDatabase database;

    SQLiteDatabaseWrapper(String path, SQLiteDatabase.CursorFactory factory, int flags) {
      // An open failure is not caught here, so it propagates out of apply and stops the upgrade.
      database = SQLiteDatabase.openDatabase(path, factory, flags);
    }

    void close() {
      database.close();
    }

    void execSQL(String query) {
      try {
        database.execSQL(query);
      } catch (Throwable e) {
        // failures are only logged
        DiagnosticLog.error("SQL Operation failed: %s", e.toString());
      }
    }

    void execSqlPlain(String query) {
      database.execSQL(query);
    }
  }
}
