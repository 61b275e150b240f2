/*
 * Reads and writes the string preference pref_sync_intervall through SharedPrefHelper. The
 * comparison is exact and case-sensitive, so only the literal "never" is kept and every other
 * value is overwritten, including one that is already "insta". apply always reports success.
 */
package de.belnoza.services.upgrade.patches;

import android.content.Context;

import de.belnoza.services.upgrade.Patch;
import de.belnoza.util.SharedPrefHelper;

import java.io.File;

/**
 * A patch that sets the "sync frequency" preference to "insta" unless it is "never".
 */
public class Patch26 implements Patch {

	public static final String DATABASE_USER_NAME = "belnoza";
	public static final String DATABASE_STORES_NAME = "stores";

	private Context ctx;
	private File userDB;
	private File storeDB;

	public Patch26(Context ctx) {
		this.ctx = ctx;
		userDB = ctx.getDatabasePath(DATABASE_USER_NAME);
		storeDB = ctx.getDatabasePath(DATABASE_STORES_NAME);
	}

	@Override
	public boolean apply() {

		String loadedSyncFreq = SharedPrefHelper.loadString("pref_sync_intervall", ctx);

		// equals is called on the loaded value, so it must be non-null for the comparison to run.
		if (!loadedSyncFreq.equals("never")) {
			SharedPrefHelper.storeString("pref_sync_intervall",
					"insta", ctx);
		}

		return true;
	}

}
