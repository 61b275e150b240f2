/*
 * Opens the card and pass database once per process and hands it out as an SqlDatabase wrapper
 * that runs on background schedulers. SQLiteOpenHelper chooses between onCreate and onUpgrade when
 * the underlying file is first opened. For a new file, onCreate builds the cards table, copies
 * every row of the older belnoza database into it, and then builds the pass table. Usage counts
 * and last-used times from that copy go to shared preferences under keys ending in each card's
 * fresh UUID. For an existing file, onUpgrade brings it to version 3 step by step.
 */
package de.belnoza.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteOpenHelper;

import de.belnoza.StoreCardModel;
import de.belnoza.common.barcode.BarcodeFormat;
import de.belnoza.common.util.Logger;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.shared_prefs.SharedPrefsHelper;
import de.belnoza.services.stores.StoreManager;

import java.io.File;
import java.util.UUID;

import unnamed.BackgroundSchedulers;
import unnamed.ExceptionReporter;
import unnamed.SqlDatabase;
import unnamed.SqlDatabaseFactory;

/**
 * Opens usercards2016.sqlite. On first creation it also copies the cards from the older "belnoza"
 * database. Instances are built only through getDatabase.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Compared with the version stored in the file; raising it makes SQLiteOpenHelper call
     * onUpgrade, which then needs a matching step, while onCreate must build the same final schema
     * directly.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "usercards2016.sqlite";

    /**
     * Process-wide cache of the wrapper; it is only read and written inside the static
     * synchronized getDatabase, so concurrent first calls create a single helper.
     */
    private static SqlDatabase wrappedDbInstance;

    private final StoreManager storeManager;
    private final SharedPrefsHelper prefs;
    private final Logger lg;
    /**
     * Used by migrate2016 to find the old database file through getDatabasePath.
     */
    private final Context context;

    private DatabaseHelper(Context context, StoreManager storeManager, SharedPrefsHelper prefs, Logger lg) {
        // A null cursor factory makes SQLite use its default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        this.storeManager = storeManager;
        this.prefs = prefs;
        this.lg = lg;
        // storeManager must not be null here, since toString is called on it.
        lg.d("DatabaseHelper: storeManager is now available -> databases are initialized: " + storeManager.toString());
    }

    /**
     * After the first call the cached wrapper is returned and the arguments are ignored, so the
     * context, prefs and logger from that first call stay bound to the helper for the rest of the
     * process.
     */
    public static synchronized SqlDatabase getDatabase(Context context, StoreManager storeManager, SharedPrefsHelper prefs, Logger lg) {
        Lg.d("DatabaseHelper: " + DATABASE_NAME + " database requested");
        if (wrappedDbInstance == null) {
            Lg.d("DatabaseHelper: no cached db instance available. Opening database ...");
            // Building the helper does not open the file; SQLiteOpenHelper runs onCreate or
            // onUpgrade only once the database is actually opened.
            wrappedDbInstance = SqlDatabaseFactory.getInstance().create(new DatabaseHelper(context, storeManager, prefs, lg), BackgroundSchedulers.scheduler());
        }
        return wrappedDbInstance;
    }

    /**
     * Runs only for a new file and must produce the full version 3 schema, because onUpgrade is
     * not called afterwards; that is why cards already has inputSource and pass already has
     * footerImgTag.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cards (\n" +
                "    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "    uuid TEXT NOT NULL,\n" +
                "    customLabel TEXT,\n" +
                "    customerId TEXT, -- maybe remove in the future -> rwe\n" +
                "    notes TEXT,\n" +
                "    storeId INTEGER NOT NULL,\n" +
                "    inputId TEXT,\n" +
                "    barcodeFormat TEXT NOT NULL,\n" +
                "    barcodeContent TEXT, -- maybe remove in the future -> rwe\n" +
                "    barcodeId TEXT,  -- maybe remove in the future -> rwe\n" +
                "    formattedBarcodeIdAfterRewrite TEXT,  -- maybe remove in the future -> rwe\n" +
                "    formattedCustomerIdAfterRewrite TEXT,  -- maybe remove in the future -> rwe\n" +
                "    barcodeFormatAfterRewrite TEXT,  -- maybe remove in the future -> rwe\n" +
                "    pic_front TEXT,\n" +
                "    pic_back TEXT,\n" +
                "    inputSource TEXT\n" +
                ")");
        // SQLiteOpenHelper runs onCreate inside a transaction, so an exception from the copy rolls
        // back the cards table as well, though preference writes made before it stay.
        migrate2016(db);

        // Same columns as the version 2 upgrade step plus footerImgTag from version 3, so new and
        // upgraded files end up with the same pass table.
        db.execSQL("CREATE TABLE pass (\n" +
                "-- basic pass stuff\n" +
                "    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "    uuid TEXT NOT NULL, -- might be obsolete because of serialnumber\n" +
                "    passType TEXT NOT NULL,\n" +
                "    passTypeIdentifier TEXT NOT NULL,\n" +
                "    serialNumber TEXT NOT NULL,\n" +
                "    formatVersion INTEGER NOT NULL,\n" +
                "    teamIdentifier TEXT NOT NULL,\n" +
                "    organizationName TEXT NOT NULL,\n" +
                "    description TEXT, -- TODO: check if always available\n" +
                "    foregroundColor INTEGER NOT NULL,\n" +
                "    backgroundColor INTEGER NOT NULL,\n" +
                "    backgroundColorOverride INTEGER,\n" +
                "    labelColor INTEGER NOT NULL,\n" +
                "\n" +
                "-- nullable stuff\n" +
                "    webServiceURL TEXT,\n" +
                "    authenticationToken TEXT,\n" +
                "\n" +
                "-- ?\n" +
                "    iconImgTag TEXT,\n" +
                "    logoImgTag TEXT,\n" +
                "    stripImgTag TEXT,\n" +
                "    backgroundImgTag TEXT,\n" +
                "    relevantLocations TEXT NOT NULL, -- optional\n" +
                "    relevantDate INTEGER, --optional\n" +
                "    expirationDate INTEGER, --optional\n" +
                "    barcode TEXT,\n" +
                "\n" +
                "-- arrays\n" +
                "    headerFields TEXT NOT NULL,\n" +
                "    primaryFields TEXT NOT NULL,\n" +
                "    secondaryFields TEXT NOT NULL,\n" +
                "    auxiliaryFields TEXT NOT NULL,\n" +
                "    backFields TEXT NOT NULL,\n" +
                "    groupingIdentifier TEXT,\n" +
                "\n" +
                "    -- boarding pass specific stuff\n" +
                "    transitType TEXT,\n" +
                "\n" +
                "     -- event pass specific stuff\n" +
                "    logoText TEXT,\n" +
                "\n" +
                "    -- lately added fields...\n" +
                "    footerImgTag TEXT\n" +
                ")");
    }

    /**
     * Each step runs only when oldVersion is below its target and newVersion reaches it, so steps
     * apply in order and once each; for example 1 to 3 runs both blocks, and 2 to 3 runs only the
     * footerImgTag step.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        lg.d("DatabaseHelper: Updating from " + oldVersion + " to " + newVersion);
        // A target other than 3 is only reported; the gated steps below still run.
        if (newVersion != 3){
            lg.reportException(new RuntimeException("db update " + oldVersion + " -> " + newVersion + ", but db version should be 3"));
        }
        // creating pass table -> migrated "seamless" accross multiple upgrades
        if (oldVersion < 2 && newVersion >= 2) {
            lg.d("DatabaseHelper: creating pass table");
            db.execSQL("CREATE TABLE pass (\n" +
                    "    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                    "    uuid TEXT NOT NULL,\n" +
                    "    passType TEXT NOT NULL,\n" +
                    "    passTypeIdentifier TEXT NOT NULL,\n" +
                    "    serialNumber TEXT NOT NULL,\n" +
                    "    formatVersion INTEGER NOT NULL,\n" +
                    "    teamIdentifier TEXT NOT NULL,\n" +
                    "    organizationName TEXT NOT NULL,\n" +
                    "    description TEXT,\n" +
                    "    foregroundColor INTEGER NOT NULL,\n" +
                    "    backgroundColor INTEGER NOT NULL,\n" +
                    "    backgroundColorOverride INTEGER,\n" +
                    "    labelColor INTEGER NOT NULL,\n" +
                    "    webServiceURL TEXT,\n" +
                    "    authenticationToken TEXT,\n" +
                    "    iconImgTag TEXT,\n" +
                    "    logoImgTag TEXT,\n" +
                    "    stripImgTag TEXT,\n" +
                    "    backgroundImgTag TEXT,\n" +
                    "    relevantLocations TEXT NOT NULL,\n" +
                    "    relevantDate INTEGER,\n" +
                    "    expirationDate INTEGER,\n" +
                    "    barcode TEXT,\n" +
                    "    headerFields TEXT NOT NULL,\n" +
                    "    primaryFields TEXT NOT NULL,\n" +
                    "    secondaryFields TEXT NOT NULL,\n" +
                    "    auxiliaryFields TEXT NOT NULL,\n" +
                    "    backFields TEXT NOT NULL,\n" +
                    "    groupingIdentifier TEXT,\n" +
                    "    transitType TEXT,\n" +
                    "    logoText TEXT\n" +
                    ");");
            // Files older than version 2 lack inputSource, which onCreate places last, and ADD
            // COLUMN appends it at that same last position.
            lg.d("DatabaseHelper: altering cards table - adding inputSource");
            db.execSQL("ALTER TABLE cards ADD COLUMN inputSource TEXT;");
        }
        // Kept as its own step because version 2 files already have a pass table, just without
        // footerImgTag.
        if (oldVersion < 3 && newVersion >= 3) {
            lg.d("DatabaseHelper: adding new colum footerImgTag to pass table");
            db.execSQL("ALTER TABLE pass ADD COLUMN footerImgTag TEXT;");
            lg.d("DatabaseHelper: update to v3 done");
        }
    }


    /**
     * Returns without changes when the old file is absent. Otherwise each old row becomes a new
     * cards row keeping store id, label, customer id, notes, input id, barcode data and pictures.
     * The old _id is not carried over, so AUTOINCREMENT assigns new local ids.
     */
    private void migrate2016(SQLiteDatabase db) {

        final File dbFile = context.getDatabasePath("belnoza");
        lg.d("DatabaseHelper: Old db (" + dbFile + ") exists? " + dbFile.exists());
        if (!dbFile.exists()) {
            return;
        }
        // The error handler logs corruption of the old file and reports it with the old file's
        // path.
        SQLiteDatabase oldDb = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE, new DatabaseErrorHandler() {
            @Override
            public void onCorruption(SQLiteDatabase dbObj) {
                lg.e("DatabaseHelper: database is corrupted");
                ExceptionReporter.report(new SQLiteDatabaseCorruptException(dbFile.getPath()));
            }
        });

        lg.d("DatabaseHelper: Going to query old db " + oldDb.getPath());

        // old table was named "cards" as well
        Cursor c = oldDb.rawQuery("SELECT * FROM cards", null);
        lg.d("DatabaseHelper: Cursor contains " + c.getCount() + " entries");

        // Counts rows only for the log message.
        int i = 0;
        try {
            while (c.moveToNext()) {
                lg.d("DatabaseHelper: Processing" + i++);

                // The Marshal collects the new row's values and turns them into ContentValues for
                // the insert.
                StoreCardModel.Marshal m = StoreCard.FACTORY.marshal();

                // Columns are found by name, so their position in the old table does not matter.
                int storeId = c.getColumnIndex("storeId");
                int customLabel = c.getColumnIndex("customLabel");
                int customerId = c.getColumnIndex("customerId");
                int notes = c.getColumnIndex("notes");
                int inputId = c.getColumnIndex("inputId");
                int barcodeFormat = c.getColumnIndex("barcodeFormat");
                int barcodeContent = c.getColumnIndex("barcodeContent");
                int barcodeId = c.getColumnIndex("barcodeId");
                int pic_back = c.getColumnIndex("pic_back");
                int pic_front = c.getColumnIndex("pic_front");

                // One new UUID per row is stored in the card and also used as the suffix of both
                // preference keys below, which ties the usage data to the migrated card.
                UUID newUuid = UUID.randomUUID();

                m.storeId(c.getLong(storeId));
                m.uuid(newUuid);
                m.customLabel(c.getString(customLabel));
                m.customerId(c.getString(customerId));
                m.notes(c.getString(notes));
                m.inputId(c.getString(inputId));
                // The old text value is turned into a BarcodeFormat, which the new column's
                // marshal setter takes.
                m.barcodeFormat(BarcodeFormat.fromStoreListBarcodeString(c.getString(barcodeFormat)));
                m.barcodeContent(c.getString(barcodeContent));
                m.barcodeId(c.getString(barcodeId));
                m.pic_front(c.getString(pic_front));
                m.pic_back(c.getString(pic_back));

                // Inserts into the database being created, not the old one; insert returns the new
                // row id, or -1 on failure, which is only logged.
                long localId = db.insert("cards", null, m.asContentValues());

                // getColumnIndex returns -1 for a column the old table lacks, which the checks
                // below test for.
                int cardUsages = c.getColumnIndex("clicked");
                int lastUsed = c.getColumnIndex("lastUsed");
                // take the row's values; columns missing in the old table count as 0
                prefs.storeInt("pref_key_card_usage_" + newUuid, cardUsages >= 0 ? c.getInt(cardUsages) : 0);
                prefs.storeLong("pref_key_last_used_" + newUuid, lastUsed >= 0 ? c.getLong(lastUsed) : 0L);

                lg.d("DatabaseHelper: Migrated card entry. The new local card id is " + localId);
            }
        } finally {
            // Runs even when a row fails, so the cursor and old database are closed before the
            // exception leaves onCreate.
            c.close();
            oldDb.close();
        }
        oldDb.close();
        // Reached only when the loop finished without an exception, including when the old table
        // had no rows, but not when the old file was missing.
        prefs.storeBoolean("runRewriteEngine", true);
    }

}
