/*
 * Migration step that creates a stores table in the user database and copies every row marked
 * isCustom = 1 from the separate stores database into it. For each copied store it resolves a logo
 * file tag: it reuses the row's own tag when a matching "logo" file already exists, otherwise it
 * writes the logo blob to private app storage under its MD5 hex name. Each database connection is
 * opened and closed inside the method that uses it. The card remapping helpers resolve a store
 * name to a signed id: positive ids come from the stores database and negated ids from the user
 * database.
 */
package de.belnoza.migration.patches;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import de.belnoza.migration.Patch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import logging.Logger;

public class Patch46 implements Patch {

	/**
	 * Placeholders bind in column order: name, barcodeFormat, hasBarcode, isCustom, homepage,
	 * logo_tag, isDeleted.
	 */
	private static final String STORES_INSERT = "INSERT INTO stores "
			+ "(name, barcodeFormat, hasBarcode, isCustom, homepage, logo_tag, isDeleted "
			+ ")values (?,?,?,?,?,?,?);";
	/**
	 * IF NOT EXISTS lets the patch run again on a database that already has the table without
	 * raising an error.
	 */
	private static final String STORES_CREATE = "CREATE TABLE IF NOT EXISTS stores (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, barcodeFormat TEXT, hasBarcode INTEGER, isCustom INTEGER, homepage TEXT, logo_tag TEXT, isDeleted INTEGER );";

	private static final String DATABASE_USER_NAME = "belnoza";
	private static final String DATABASE_STORES_NAME = "stores";

	private Context ctx;
	private final File userDB;
	private final File storeDB;

	public Patch46(Context ctx) {
		this.ctx = ctx;

		// Only the file paths are resolved here; no database is opened until a method needs one.
		userDB = ctx.getDatabasePath(DATABASE_USER_NAME);
		storeDB = ctx.getDatabasePath(DATABASE_STORES_NAME);
	}

	@Override
	public boolean apply() {
		{ // create stores table
			// The wrapper logs SQL errors instead of throwing them, but opening the database can
			// still throw out of apply.
			SQLiteDatabaseWrapper db = new SQLiteDatabaseWrapper(
					userDB.getAbsolutePath(), null,
					SQLiteDatabase.OPEN_READWRITE);
			db.execSQL(STORES_CREATE);
			// The connection is closed before moveCustomStoresIntoNewDB opens its own connection
			// to the same file, so the table already exists when rows are inserted.
			db.close();
		}

		{ // copy custom stores
			moveCustomStoresIntoNewDB();
		}
		// Failures inside the copy are logged rather than raised, so reaching this line means both
		// steps ran, not that every store was copied.
		return true;
	}

	private void moveCustomStoresIntoNewDB() {
		try {
			Logger.info("moving custom stores into user db");

			String storesDb = storeDB.getAbsolutePath();
			SQLiteDatabase storesDatabase = SQLiteDatabase.openDatabase(
					storesDb, null, SQLiteDatabase.OPEN_READWRITE);

			SQLiteDatabase userDatabase = SQLiteDatabase.openDatabase(
					userDB.getAbsolutePath(), null,
					SQLiteDatabase.OPEN_READWRITE);

			Cursor cursor = null;
			try {
				String query = "isCustom = 1";
				// The old table's "tag" column becomes logo_tag in the new table. The logo blob is
				// not selected here; it is fetched separately for each store by name.
				cursor = storesDatabase.query("stores", new String[] { "name",
						"tag" }, query, null, null, null, null);

				// On an empty result, moveToFirst fails and isAfterLast is true, so the loop runs
				// zero times.
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {

					String name = cursor.getString(0);
					String logoTag = cursor.getString(1);

					Logger.debug("Starting migration of custom store %s", name);

					String hashUuid = "";
					// The lookup is by name, so when two stores share a name, both take the logo
					// of the first matching row.
					byte[] logoBlob = getLogoForCustomStore(name);

					// Order of choice: a tag whose "logo"+tag file exists, then a blob longer than
					// one byte, then an empty tag. Example: tag "abc" with file "logoabc" present
					// keeps "abc" and ignores the blob.
					if (!TextUtils.isEmpty(logoTag)) {
						if (exists("logo" + logoTag)) {
							Logger.debug("logoTag is set to " + logoTag
									+ " and file exists. Using logoTag");
							hashUuid = logoTag;
						} else {
							Logger.debug("logoTag is set to "
									+ logoTag
									+ " and file does not exist. Falling back to blob mode...");

							// The check is length > 1, so a one-byte blob is treated as empty.
							if (logoBlob != null && logoBlob.length > 1) {
								Logger.debug("We have a blob with logo-size:"
										+ logoBlob.length
										+ " using this one...");

								// blob mode

								hashUuid = md5Hex(logoBlob);
								Logger.debug("Storing blob with hash %s", hashUuid);
								// Identical blobs give the same hash and so the same file name, so
								// a second store with the same logo overwrites one shared file.
								put("logo" + hashUuid, logoBlob);
							} else {
								Logger.debug("Blob is empty or corrupted. Setting hash to empty string");
								hashUuid = "";
							}
						}
					} else {
						if (logoBlob != null && logoBlob.length > 1) {
							Logger.debug("We have a blob with logo-size:"
									+ logoBlob.length
									+ " using this one...");

							// blob mode

							hashUuid = md5Hex(logoBlob);
							Logger.debug("Storing blob with hash %s", hashUuid);
							put("logo" + hashUuid, logoBlob);
						} else {
							Logger.debug("Blob is empty or corrupted. Setting hash to empty string");
							hashUuid = "";
						}
					}

					SQLiteStatement stmt = userDatabase
							.compileStatement(STORES_INSERT);

					stmt.bindString(1, name);
					// Migrated stores get fixed defaults: CODE_128 format, hasBarcode 1, isCustom
					// 1, an empty homepage and isDeleted 0.
					stmt.bindString(2, "CODE_128");
					stmt.bindLong(3, 1);
					stmt.bindLong(4, 1);
					stmt.bindString(5, "");
					stmt.bindString(6, hashUuid);
					stmt.bindLong(7, 0);

					// executeInsert returns the new rowid, or -1 if the insert failed; the result
					// is only logged.
					long id = stmt.executeInsert();
					stmt.close();

					Logger.debug(
							"Insert into custom store table succeeded. id is: %s",
							id);

					Logger.debug("Migration of custom store " + name + " finished");
				}

			} catch (Throwable e) {
				// Any failure, including the RuntimeException from put, ends the loop. Rows
				// already inserted stay, because no transaction wraps them.
				Logger.debug("Error while moving custom stores into user db: %s",
						e.toString());
			} finally {
				// All three resources are closed here whether the loop finished or failed.
				if (cursor != null)
					cursor.close();
				if (storesDatabase != null)
					storesDatabase.close();
				if (userDatabase != null)
					userDatabase.close();
			}

			Logger.info("moving custom stores into user db finished");
		} catch (Throwable e) {
			Logger.error("Could not open database, exception %s", e.getMessage());
		}
	}

	/**
	 * Writes into the app's private files directory, replacing any file with that name. On
	 * IOException the partial file is deleted and the error is rethrown unchecked.
	 */
	private void put(final String name, final byte[] file) {
		try {
			try (FileOutputStream output = ctx.openFileOutput(name,
					Context.MODE_PRIVATE)) {
				output.write(file);
			}
		} catch (final IOException e) {
			ctx.deleteFile(name);
			throw new RuntimeException("Could store file " + name, e);
		}
	}

	private boolean exists(final String name) {
		if (name == null)
			return false;
		// getFileStreamPath points to the same directory that openFileOutput writes to, so this
		// sees files written by put.
		final File fileStreamPath = ctx.getFileStreamPath(name);
		return fileStreamPath.exists();
	}

	/**
	 * Returns null when no row matches: moveToFirst fails, getBlob then throws, and the catch
	 * leaves logo null.
	 */
	private byte[] getLogoForCustomStore(String name) {
		byte[] logo = null;
		String storesDb = storeDB.getAbsolutePath();
		SQLiteDatabase storesDatabase = SQLiteDatabase.openDatabase(storesDb,
				null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = null;

		try {
			String query = "name = ?";
			cursor = storesDatabase.query("stores", new String[] { "logo" },
					query, new String[] { name }, null, null, null);
			cursor.moveToFirst();
			logo = cursor.getBlob(0);
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (cursor != null)
				cursor.close();
			storesDatabase.close();
		}

		return logo;
	}

	@SuppressWarnings("unused")
	private void inflateDataBaseFromRessources(File file,
			String dataBaseFileName, Context ctx) throws IOException {
		Logger.info("inflating " + file + " started");
		AssetManager assets = ctx.getAssets();

		if (file.exists()) {
			file.delete();
		}

		FileOutputStream fos = new FileOutputStream(file);

		file.createNewFile();
		byte[] buf = new byte[4096];
		InputStream in = assets.open(dataBaseFileName);

		int l;
		while ((l = in.read(buf)) != -1) {
			fos.write(buf, 0, l);
		}
		in.close();
		fos.close();
		Logger.info("inflating " + file + " finished");
	}

	@SuppressWarnings("unused")
	private void validateCardToStoreMapping(Context ctx) {
		Logger.info("validating card to store mapping");
		String cardDb = userDB.getAbsolutePath();
		SQLiteDatabase cardDatabase = SQLiteDatabase.openDatabase(cardDb, null,
				SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = null;

		try {
			cursor = cardDatabase.query("cards",
					new String[] { "storeName, rowid, storeId" }, null, null,
					null, null, null);

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {

				String storeName = cursor.getString(0);
				Long cardId = cursor.getLong(1);
				Long storeId = cursor.getLong(2);

				Logger.debug("Analysing card with storeName: " + storeName
						+ " cardId: " + cardId + " storeId: " + storeId);

				// Null here means the name was found in neither the stores database nor the user
				// database.
				Long proposedStoreId = lookupStore(storeName);

				if (proposedStoreId == null) {
					Logger.error(
							"Something is horribly wrong, we got no storeId proposal for %s",
							storeName);
					proposedStoreId = createFallbackCustomStore(storeName);
				}

				Logger.debug("Proposed store id for name " + storeName + " is "
						+ proposedStoreId);

				// Only differing ids cause an UPDATE, so a card whose storeId already matches is
				// left untouched.
				if (storeId != null && !storeId.equals(proposedStoreId)) {
					Logger.debug("Ids differ, updateing card");

					SQLiteStatement updateCard = cardDatabase
							.compileStatement("UPDATE cards SET storeId = ? WHERE rowid = ?");

					updateCard.bindLong(1, proposedStoreId);
					updateCard.bindLong(2, cardId);

					updateCard.execute();

					updateCard.close();
				}
			}
		} catch (Exception e) {
			Logger.debug("Error while validating store ids %s", e.getLocalizedMessage());
			Logger.logException(e);
		} finally {
			if (cursor != null)
				cursor.close();
			if (cardDatabase != null)
				cardDatabase.close();
		}
	}

	/**
	 * The stores database is checked first, so a name present in both resolves to the positive
	 * stores-database id.
	 */
	private Long lookupStore(String name) {
		Long storeId = lookupLegacyStore(name);

		if (storeId != null)
			return storeId;

		return lookupCustomStore(name);
	}

	/**
	 * Example: the insert yields rowid 7, so -7 is returned, matching what lookupCustomStore would
	 * give for that row. A failed insert or an exception returns null.
	 */
	private Long createFallbackCustomStore(String name) {
		// if we acutally fail at locating the store, we have to create a new,
		// fallback store with default values

		String customDB = userDB.getAbsolutePath();
		SQLiteDatabase customStoreDatabase = SQLiteDatabase.openDatabase(
				customDB, null, SQLiteDatabase.OPEN_READWRITE);
		SQLiteStatement statement = null;
		Long storeId = null;

		try {
			statement = customStoreDatabase
					.compileStatement(STORES_INSERT);

			statement.bindString(1, name);
			statement.bindString(2, "CODE_128");
			statement.bindLong(3, 1);
			statement.bindLong(4, 1);
			statement.bindString(5, "");
			statement.bindString(6, "");
			statement.bindLong(7, 0);

			long id = statement.executeInsert();
			if (id != -1)
				storeId = -1 * id; // custom store ids are negated, as in lookupCustomStore
			statement.close();
			customStoreDatabase.close();
		} catch (Exception e) {
			if (statement != null)
				statement.close();
			if (customStoreDatabase != null)
				customStoreDatabase.close();
		}

		return storeId;
	}

	private Long lookupLegacyStore(String name) {
		String storesDb = storeDB.getAbsolutePath();
		SQLiteDatabase storesDatabase = SQLiteDatabase.openDatabase(storesDb,
				null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = null;

		Long storeId = null;

		try {
			String query = "name = ?";
			cursor = storesDatabase.query("stores",
					new String[] { "_id" }, query, new String[] { name }, null, null, null);

			// With duplicate names, the loop keeps the id of the last row it reads.
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				storeId = cursor.getLong(0);
			}
		} catch (Exception e) {
			Logger.debug("Error while looking up legacy store: " + e.getLocalizedMessage());
			Logger.logException(e);
		} finally {
			if (cursor != null)
				cursor.close();
			if (storesDatabase != null)
				storesDatabase.close();
		}

		return storeId;
	}

	private Long lookupCustomStore(String name) {
		String customDB = userDB.getAbsolutePath();
		SQLiteDatabase customStoreDatabase = SQLiteDatabase.openDatabase(
				customDB, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = null;

		Long storeId = null;

		try {
			String query = "name = ?";
			cursor = customStoreDatabase.query("stores",
					new String[] { "_id" }, query, new String[] { name }, null, null, null);

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				storeId = cursor.getLong(0);
			}
		} catch (Exception e) {
			Logger.debug("Error while looking up custom store: " + e.getLocalizedMessage());
			Logger.logException(e);
		} finally {
			if (cursor != null)
				cursor.close();
			if (customStoreDatabase != null)
				customStoreDatabase.close();
		}

		// Example: _id 12 is returned as -12, keeping user-database ids apart from positive
		// stores-database ids.
		if (storeId == null)
			return storeId;

		// custom store ids are negated to keep them apart from legacy store ids
		return storeId * -1;
	}

	/**
	 * Each digest byte is masked to 0 to 255 and zero-padded, so 0x0a becomes "0a". The 16-byte
	 * MD5 digest gives a 32-character name.
	 */
	private static String md5Hex(byte[] source) {
		byte[] md5 = md5(source);

		StringBuilder sb = new StringBuilder();

		for (byte b : md5) {
			String tmp = Integer.toHexString(b & 0xff);
			if (tmp.length() == 1) {
				sb.append("0");
			}
			sb.append(tmp);
		}

		return sb.toString();
	}

	private static byte[] md5(byte[] bytes) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			return md.digest();
		} catch (Exception e) {
			// getInstance throws a checked exception for an unknown algorithm, so it is rethrown
			// unchecked.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Opens its database in the constructor, so callers must call close when done.
	 */
	private static class SQLiteDatabaseWrapper {

		private final SQLiteDatabase db;

		SQLiteDatabaseWrapper(String databasePath,
				SQLiteDatabase.CursorFactory cursorFactory, int flags) {
			this.db = SQLiteDatabase.openDatabase(databasePath, cursorFactory,
					flags);
		}

		void close() {
			this.db.close();
		}

		/**
		 * execute the sql, logging instead of throwing on failure
		 * 
		 * @param sql
		 *            the sql
		 */
		void execSQL(String sql) {
			try {
				db.execSQL(sql);
			} catch (Throwable e) {
				Logger.error("SQL Operation failed: %s", e.toString());
			}
		}
	}
}
