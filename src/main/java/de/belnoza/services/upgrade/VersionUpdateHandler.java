/*
 * Decides at startup whether to create the databases from bundled assets or hand control to
 * UpgradeService. When no version is stored (currentVersion <= 0) and the user database file is
 * missing, both SQLite files are copied from assets. The target version is stored in preferences
 * only if the user database exists afterwards, and the upgrade step is skipped. In every other
 * case UpgradeService.upgrade runs from currentVersion to targetVersion. ensureStoreDatabaseExists
 * separately re-copies a missing stores database, and inflateDataBaseFromRessources is the copy
 * routine both paths share.
 */
package de.belnoza.services.upgrade;

import android.content.Context;
import android.content.res.AssetManager;

import de.belnoza.services.logging.Lg;
import de.belnoza.util.SharedPrefHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ExceptionReporter;

public class VersionUpdateHandler {

	public static final String DATABASE_USER_NAME = "belnoza";
	public static final String DATABASE_STORES_NAME = "stores";

	public static void onUpdate(int targetVersion, int currentVersion, Context ctx) {

		// Set once a bootstrap has been attempted, whether or not it succeeded, so a run never
		// both bootstraps and upgrades.
		boolean flag = false;
		// if there is no stored version - update from <v8 or new install
		if (currentVersion <= 0) {
			Lg.d("No stored version: either update from < version 8 or new install");
			// bootstrap db if not existing
			if (!isDbExisting(ctx)) {
				Lg.d("Database does not exist, bootstrapping.");
				bootstrapDatabase(ctx);
				flag = true;

				// Written only after a successful bootstrap. Otherwise the version is left unset
				// so bootstrapping is tried again on the next start.
				if (isDbExisting(ctx)) {
					// store current version
					Lg.d("bump storedVersion: " + targetVersion);
					SharedPrefHelper.storeInt("APPLICATION_PREFS", "current_version", targetVersion, ctx);
				}
			}

		}

    	// For example, currentVersion 0 with an existing user database leaves flag false, so
    	// upgrade(0, targetVersion) runs.
    	if(!flag) {
    		UpgradeService uService = new UpgradeService(ctx);
    		uService.upgrade(currentVersion, targetVersion);
    	}

	}

	/**
	 * A present file is left alone. A missing one is copied again from the storeDB.sqlite asset,
	 * and the event is reported to ExceptionReporter whether or not the copy threw.
	 */
	public static void ensureStoreDatabaseExists(Context ctx){
		Lg.d("VersionUpdateHandler: ensureStoreDatabaseExists");
		File storeDB = ctx.getDatabasePath(DATABASE_STORES_NAME);
		if(storeDB.exists()){
			Lg.d("VersionUpdateHandler: ensureStoreDatabaseExists - check, looks good");
		}else{
			Lg.d("VersionUpdateHandler: ensureStoreDatabaseExists - no db -> inflate again and report");
			try {
				inflateDataBaseFromRessources(storeDB,"storeDB.sqlite", ctx);
			} catch (IOException e) {
				Lg.d("VersionUpdateHandler: ensureStoreDatabaseExists - no db -> inflate again failed");
				ExceptionReporter.report(e);
			}
			Lg.d("VersionUpdateHandler: ensureStoreDatabaseExists - no db -> inflate again successful");
			ExceptionReporter.report(new RuntimeException("reinflating stores db on startup because not there"));
		}
	}

    /**
     * Only the user database "belnoza" is checked. A missing stores database does not count here.
     */
    public static boolean isDbExisting(Context ctx) {
    	File db = ctx.getDatabasePath(DATABASE_USER_NAME);
    	return db.exists();
    }
    /**
     * The user database is copied before the stores database. If either copy throws, the user file
     * is deleted so that isDbExisting stays false and the next start tries the bootstrap again.
     */
    public static void bootstrapDatabase(Context ctx) {
    	// if the db does not exist
    	Lg.d("checking for db to exist");
    	if (!isDbExisting(ctx)) {
    		Lg.d("db does not exist, inflating database from ressources");

    	    // inflate user and store databases
	        try {
	        	File userDB = ctx.getDatabasePath(DATABASE_USER_NAME);
	        	File storesDB = ctx.getDatabasePath(DATABASE_STORES_NAME);
	        	inflateDataBaseFromRessources(userDB, "userDB.sqlite", ctx);
	        	inflateDataBaseFromRessources(storesDB, "storeDB.sqlite", ctx);
	    	} catch (IOException e) {
	    		Lg.d("bootstrapping of databases failed: "+e.getLocalizedMessage());
	    		ctx.getDatabasePath(DATABASE_USER_NAME).delete();
	    		Lg.stacktraceError(e);
	    		ExceptionReporter.report(e);
	    	}
    	} else {
    		Lg.d("database already exists, bootstrapping canceled");
    	}
    }


	/**
	 * Any existing target file is deleted first, and the parent directories are created. The asset
	 * is then copied in 4096-byte chunks. The done flag makes the finally block delete a partly
	 * written file when opening or reading throws. The nested finally closes the output even if
	 * closing the input throws. The IOException still reaches the caller.
	 */
	public static void inflateDataBaseFromRessources(File outFile, String name, Context ctx) throws IOException {
		Lg.v("inflating " + outFile + " started");
		AssetManager assetManager = ctx.getAssets();
		if (outFile.exists()) {
			outFile.delete();
		}
		outFile.getParentFile().mkdirs();
		outFile.createNewFile();

		FileOutputStream fos = new FileOutputStream(outFile);
		byte[] buff = new byte[4096];

		InputStream is = null;
		boolean done = false;
		try {
			is = assetManager.open(name);
			while(true) {
				int read = is.read(buff);
				if(read != -1) {
					fos.write(buff, 0, read);
				} else {
					break;
				}
			}
			done = true;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} finally {
				fos.close();
				if (!done) {
					outFile.delete();
				}
			}
		}

		Lg.v("inflating " + outFile + " finished");
	}
}
