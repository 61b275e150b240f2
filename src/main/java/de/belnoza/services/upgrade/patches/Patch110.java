/*
 * Adds the TEXT column bcIdPattern to the stores table of the user database. Success returns true.
 * A failure whose message says the column already exists also returns true. Any other failure is
 * reported and returns false.
 */
package de.belnoza.services.upgrade.patches;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.belnoza.services.logging.Lg;
import de.belnoza.services.upgrade.Patch;

import java.io.File;

import unnamed.ExceptionReporter;

public class Patch110 implements Patch {

	public static final String DATABASE_USER_NAME = "belnoza";

	/**
	 * The path is resolved in the constructor. The database is opened only when apply runs.
	 */
	private File userDB;

	public Patch110(Context ctx) {
		userDB = ctx.getDatabasePath(DATABASE_USER_NAME);
	}

	@Override
	public boolean apply() {
		return addNewColumnsForBcIdPattern();
	}

	private boolean addNewColumnsForBcIdPattern(){
		SQLiteDatabase db = null;
		try {
			Lg.d("Trying to open the user db");
			db = SQLiteDatabase.openDatabase(userDB.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
			Lg.d("Adding new column bcIdPattern");
			db.execSQL("ALTER TABLE stores ADD COLUMN bcIdPattern TEXT");
			db.close();
		} catch (Exception e) {
			Lg.e("error while updating database: " + e.getMessage());
			ExceptionReporter.report(e);
			// SQLite reports "duplicate column name" when the column is already there, for example
			// from an earlier run. Treating that as success lets the patch be applied twice.
			if (e.getMessage().contains("duplicate column name")) {
				return true;
			} else {
				return false;
			}
		} finally {
			if(db != null){
				db.close();
			}
		}
		return true;
	}
}
