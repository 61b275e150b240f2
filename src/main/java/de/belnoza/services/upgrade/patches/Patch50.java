/*
 * Prepares the user database's cards table during an upgrade. For users whose preferences enable
 * the Italian region, it first rewrites 12-character UPC_A card numbers as EAN_13 with a leading
 * zero and logs how many rows changed. Then, for all users, it adds three TEXT columns to cards.
 * The failed flag carries an error from the Italian step into apply's result, which is true only
 * when both steps succeed. Each step opens and closes its own connection.
 */
package de.belnoza.services.upgrade.patches;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.preference.PreferenceManager;

import de.belnoza.services.logging.Lg;
import de.belnoza.services.upgrade.Patch;

import java.io.File;

import unnamed.ExceptionReporter;

public class Patch50 implements Patch {

    public static final String DATABASE_USER_NAME = "belnoza";
    private static final String OFFER_FILE_NAME = "offers.json";
    /**
     * Example: inputId 012345678905 in UPC_A becomes 0012345678905 in EAN_13; converted rows no
     * longer match on a rerun, because both their length and their format have changed.
     */
    public static final String STORE_CARD_UPDATE_IT = "UPDATE cards SET inputId = '0' || inputId," +
            "barcodeFormat = 'EAN_13' " +
            "WHERE LENGTH(inputId) = 12 AND barcodeFormat LIKE 'UPC_A';";

    private File userDB;
    private Context ctx;
    /**
     * Reset at the start of each apply and set only by migrateItalianCardsRaw on error.
     */
    private boolean failed;


    public Patch50(Context ctx) {
        this.ctx = ctx;
        this.userDB = ctx.getDatabasePath(DATABASE_USER_NAME);
    }


    @Override
    public boolean apply() {
        failed = false;
        if (shouldApplyItalianFix()) {
            Lg.v("region contains IT, let's migrate italian storeCards");
            //Update italian cards that have UPC A but should be EAN-13 and with leading 0
            migrateItalianCardsRaw();
        } else {
            Lg.v("region does not contain IT");
        }

        // Runs for every region. apply returns false when this or the Italian update failed.
        boolean columnsAdded = addNewColumnsForNewRWE();

        return columnsAdded && !failed;
    }


    private boolean shouldApplyItalianFix() {
        // Reads the default shared preferences; a missing key counts as not Italian.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sharedPref.getBoolean("pref_region_it", false);
    }


    private void migrateItalianCardsRaw() {
        Lg.v("begin migrating italian cards");
        SQLiteDatabase userDB = null;
        SQLiteStatement storeStatement = null;
        Lg.w("Updating italian storeCards");

        try {
            userDB = SQLiteDatabase.openDatabase(this.userDB.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            storeStatement = userDB.compileStatement(STORE_CARD_UPDATE_IT);
            storeStatement.execute();
            // changes() must be queried on this same connection straight after execute, before any
            // other write, or it would count a different statement.
            Lg.d("" + getAffectedRows(userDB) + " rows were updated " + "for IT.");
            storeStatement.close();
        } catch (Exception e) {
            Lg.d("Error while validating store ids " + e.getLocalizedMessage());
            Lg.stacktraceError(e);
            failed = true;
        } finally {
            if (storeStatement != null) {
                storeStatement.close();
            }
            if (userDB != null) {
                userDB.close();
            }
        }
    }


    /**
     * Columns are added one per statement, each in its own try. A duplicate column error is
     * swallowed, so the step can run again on an already upgraded table. Any other error skips the
     * remaining columns, is reported, and makes the method return false.
     */
    private boolean addNewColumnsForNewRWE() {
        final String formammedBarcodeIdAfterRewrite = "formattedBarcodeIdAfterRewrite";
        final String formattedCustomerIdAfterRewrite = "formattedCustomerIdAfterRewrite";
        final String barcodeFormatAfterRewrite = "barcodeFormatAfterRewrite";
        boolean response = false;
        SQLiteDatabase userDB = null;
        try {

            Lg.d("Trying to open the user db");
            userDB = SQLiteDatabase.openDatabase(this.userDB.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            Lg.d("Adding new column " + formammedBarcodeIdAfterRewrite);
            // try to add a new column for the new barcode format
            try {
                String sql = "ALTER TABLE cards ADD COLUMN " + formammedBarcodeIdAfterRewrite + " TEXT";
                userDB.execSQL(sql);
            } catch (Exception e) { // in case the column already exist ignore it
                if (!e.getMessage().contains("duplicate column name")) {
                    throw e;
                }
            }

            Lg.d("Adding new column " + formattedCustomerIdAfterRewrite);
            // try to add a new column for the new customer id format
            try {
                String sql = "ALTER TABLE cards ADD COLUMN " + formattedCustomerIdAfterRewrite + " TEXT";
                userDB.execSQL(sql);
            } catch (Exception e) { // in case the column already exist ignore it
                if (!e.getMessage().contains("duplicate column name")) {
                    throw e;
                }
            }

            Lg.d("Adding new column " + barcodeFormatAfterRewrite);
            // try to add a new column for the new format
            try {
                String sql = "ALTER TABLE cards ADD COLUMN " + barcodeFormatAfterRewrite + " TEXT";
                userDB.execSQL(sql);
            } catch (Exception e) { // in case the column already exist ignore it
                if (!e.getMessage().contains("duplicate column name")) {
                    throw e;
                }
            }
            userDB.close();
            // Set only after all three columns exist, so reaching the catch leaves it false.
            response = true;
        } catch (Exception e) {
            String error = "error while updating database: " + e.getMessage();
            Lg.e(error);
            ExceptionReporter.report(e);
        } finally {
            if (userDB != null) {
                userDB.close();
            }
        }
        return response;
    }


    /**
     * Retrieve the number of rows affected by the last SQL
     * statement.
     */
    private long getAffectedRows(SQLiteDatabase db) {
        // Stays 0 when the query yields no row; changes() counts the rows modified by the most
        // recent INSERT, UPDATE or DELETE on this connection.
        long res = 0L;
        Cursor c = db.rawQuery("SELECT changes() AS affected_row_count", null);
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            // The alias given in the query is what makes this lookup by name find the column.
            int columnIndex = c.getColumnIndex("affected_row_count");
            res = c.getLong(columnIndex);
        }
        if (c != null) {
            c.close();
        }

        return res;
    }

}
