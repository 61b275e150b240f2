/*
 * Migrates the user database through UpgradeService.SQLiteDatabaseWrapper. It drops the offers and
 * pages tables and adds the rewrite-engine and picture columns to cards. When storeId was not
 * there before, the new columns are filled from customerId. storeId is then mapped from the stores
 * database by store name, and the file is compacted with VACUUM. Unless the wrapper throws, apply
 * returns true. A failed storeId mapping is only logged.
 */
package de.belnoza.services.upgrade.patches;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.belnoza.services.logging.Lg;
import de.belnoza.services.upgrade.Patch;
import de.belnoza.services.upgrade.UpgradeService;

import java.io.File;

public class Patch40 implements Patch {

	public static final String DATABASE_USER_NAME = "belnoza";
	public static final String DATABASE_STORES_NAME = "stores";

	private Context ctx;
	private File userDB;
	private File storeDB;

	public Patch40(Context ctx) {
		this.ctx = ctx;
		userDB = ctx.getDatabasePath(DATABASE_USER_NAME);
		storeDB = ctx.getDatabasePath(DATABASE_STORES_NAME);
	}

	@Override
	public boolean apply(){
		UpgradeService.SQLiteDatabaseWrapper db = new UpgradeService.SQLiteDatabaseWrapper(userDB.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);

		// drop the old caching offers and pages tables; a VACUUM follows at the end
		Lg.d("Deleting offers and pages table as we now use json for offers");
		db.execSQL("DROP TABLE offers");
		db.execSQL("DROP TABLE pages");

		// check whether the cards table already has a storeId column
		boolean storeIdColumnExists = true;
		try{
			// LIMIT 0 returns no rows but still fails when the column is missing. This probe must
			// run before the ALTERs below, because after them it would always succeed.
			db.execSQLplain("SELECT storeId FROM cards LIMIT 0");
		}catch (Throwable t){
			storeIdColumnExists = false;
			Lg.d("Initialising new columns for rewrite-engine later on as cards does not contain storeId");
		}

		Lg.d("Updating card tables for rewrite-engine");
		db.execSQL("ALTER TABLE cards ADD COLUMN storeId INTEGER");
		db.execSQL("ALTER TABLE cards ADD COLUMN inputId TEXT");
		db.execSQL("ALTER TABLE cards ADD COLUMN barcodeFormat TEXT");
		db.execSQL("ALTER TABLE cards ADD COLUMN barcodeContent TEXT");
		db.execSQL("ALTER TABLE cards ADD COLUMN barcodeId TEXT");
		db.execSQL("ALTER TABLE cards ADD COLUMN customerIdAfterRewrite TEXT");

		// The backfill runs only when the columns are new. It copies customerId into inputId,
		// barcodeContent and barcodeId, and sets customerIdAfterRewrite to ''. The IS NULL filters
		// keep any value that is already set.
		if(!storeIdColumnExists){
			Lg.d("Initialising new columns for rewrite-engine as store table was properly updated");
			db.execSQL("UPDATE cards SET inputId = customerId WHERE inputId IS NULL");
			db.execSQL("UPDATE cards SET barcodeContent = customerId WHERE barcodeContent IS NULL");
			db.execSQL("UPDATE cards SET barcodeId = customerId WHERE barcodeId IS NULL");
			db.execSQL("UPDATE cards SET customerIdAfterRewrite = '' WHERE customerIdAfterRewrite IS NULL");
		}

		Lg.d("Updating card tables for card pic");
		db.execSQL("ALTER TABLE cards ADD COLUMN pic_front TEXT");
		db.execSQL("ALTER TABLE cards ADD COLUMN pic_back TEXT");

		try{
			Lg.d("Start mapping store id");
			// The stores database is attached under the alias storeDB so that one UPDATE can read
			// across both files. Its absolute path is put inside a quoted SQL literal.
			db.execSQLplain("ATTACH '" + storeDB.getAbsolutePath() + "' AS storeDB");
			// A card whose storeName matches no stores.name gets storeId 0 through COALESCE. When
			// several stores share a name, LIMIT 1 picks one of them.
			db.execSQLplain("UPDATE cards SET storeId = COALESCE((SELECT storeId FROM storeDB.stores WHERE storeDB.stores.name = cards.storeName LIMIT 1),0)");
			db.execSQLplain("DETACH storeDB");
		}catch (Throwable t){
			// A failed ATTACH, UPDATE or DETACH is only logged, so apply still returns true.
			Lg.d("Mapping store id failed: "+t);
		}

		// Runs after the DROPs and the DETACH, and before close, to reclaim the space freed by the
		// dropped tables.
		db.execSQL("VACUUM");
		db.close();
		return true;
	}

}
