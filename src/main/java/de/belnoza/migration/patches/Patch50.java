/*
 * Runs two independent migration steps on the user database and reports through apply whether
 * either one failed. When the pref_region_it preference is set, 12-character UPC_A card codes are
 * rewritten as EAN_13 by prefixing a zero. Three text columns are then added to cards, tolerating
 * columns that already exist so that a repeated run does not fail. Each step opens and closes its
 * own connection and records a problem in the shared failed flag instead of throwing.
 */
package de.belnoza.migration.patches;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.preference.PreferenceManager;

import de.belnoza.migration.Patch;

import java.io.File;

import unnamed.DiagnosticLog;

public class Patch50 implements Patch {

    /**
     * Example: inputId 123456789012 with format UPC_A becomes 0123456789012 with format EAN_13.
     * Codes of any other length are left alone, and SQLite's LIKE compares ASCII letters
     * case-insensitively.
     */
    private static final String STORE_CARD_UPDATE_IT = "UPDATE cards SET inputId = '0' || inputId,barcodeFormat = 'EAN_13' WHERE LENGTH(inputId) = 12 AND barcodeFormat LIKE 'UPC_A';";

    private static final String DATABASE_USER_NAME = "belnoza";
    private final File userDB;

    private final Context ctx;

    /**
     * Shared by both steps and reset at the start of each apply call, so a failure in one call
     * does not carry into the next.
     */
    private boolean failed;

    public Patch50(final Context ctx) {
        this.ctx = ctx;
        this.userDB = ctx.getDatabasePath(DATABASE_USER_NAME);
    }

    @Override
    public boolean apply() {
        failed = false;
        if (shouldApplyItalianFix()) {
            DiagnosticLog.log("region contains IT, let's migrate italian storeCards");
            migrateItalianCardsRaw();
        } else {
            DiagnosticLog.log("region does not contain IT");
        }

        // Runs regardless of region and of whether the Italian rewrite failed.
        addNewColumnsForNewRWE();

        return !failed;
    }

    private boolean shouldApplyItalianFix() {
        // region pref contains italian symbol
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Defaults to false, so without the preference the rewrite is skipped.
        return sharedPreferences.getBoolean("pref_region_it", false);
    }

    private void migrateItalianCardsRaw() {
        DiagnosticLog.log("begin migrating italian cards");
        SQLiteDatabase db = null;

        SQLiteStatement insertStmt = null;
        DiagnosticLog.info("Updating italian storeCards");
        try {
            db = SQLiteDatabase.openDatabase(userDB.getAbsolutePath(), null, 0);
            insertStmt = db.compileStatement(STORE_CARD_UPDATE_IT);

            insertStmt.execute();

            // getAffectedRows must run on this same connection right after the UPDATE, because
            // changes() reports the most recent statement on that connection.
            DiagnosticLog.debug("%s rows were updated for IT.", getAffectedRows(db));

            insertStmt.close();
        }
        catch (Exception e) {
            DiagnosticLog.debug("Error while validating store ids %s", e.getLocalizedMessage());
            DiagnosticLog.logException(e);
            failed = true;
        }
        finally {
            if (insertStmt != null) {
                insertStmt.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    private void addNewColumnsForNewRWE() {
        SQLiteDatabase db = null;
        try {
            DiagnosticLog.debug("Trying to open the user db");

            db = SQLiteDatabase.openDatabase(userDB.getAbsolutePath(), null, 0);

            try {
                DiagnosticLog.debug("Adding new column formattedBarcodeIdAfterRewrite");

                db.execSQL("ALTER TABLE cards ADD COLUMN formattedBarcodeIdAfterRewrite TEXT");
            } catch (Exception e) {
                // Only the duplicate column error SQLite raises for an existing column is
                // swallowed; any other error goes on to the outer catch.
                if (!e.getMessage().contains("duplicate column name")) {
                    throw e;
                }
            }

            try {
                DiagnosticLog.debug("Adding new column formattedCustomerIdAfterRewrite");

                db.execSQL("ALTER TABLE cards ADD COLUMN formattedCustomerIdAfterRewrite TEXT");
            } catch (Exception e) {
                if (!e.getMessage().contains("duplicate column name")) {
                    throw e;
                }
            }

            try {
                DiagnosticLog.debug("Adding new column barcodeFormatAfterRewrite");

                db.execSQL("ALTER TABLE cards ADD COLUMN barcodeFormatAfterRewrite TEXT");
            } catch (Exception e) {
                if (!e.getMessage().contains("duplicate column name")) {
                    throw e;
                }
            }

            db.close();
        } catch (Exception e) {
            // Any other error is logged and makes apply() return false.
            DiagnosticLog.error("error while updating database: %s", e.getMessage());
            DiagnosticLog.logException(e);
            failed = true;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Returns 0 when the query yields no row.
     */
    private long getAffectedRows(final SQLiteDatabase db) {
        long count = 0;
        Cursor cursor = db.rawQuery("SELECT changes() AS affected_row_count", null);
        if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            count = cursor.getLong(cursor.getColumnIndex("affected_row_count"));
        }
        if (cursor != null) {
            cursor.close();
        }

        return count;
    }
}
