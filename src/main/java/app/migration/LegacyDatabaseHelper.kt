/*
 * Opens a versioned SQLite file of user cards and passes, and when that file is first created it
 * copies the cards out of an older database file. A synchronized companion getInstance caches one
 * helper per process, built from the first Context it receives. Later calls return that same
 * helper whatever Context they pass. onCreate builds the version 3 schema directly, while
 * onUpgrade applies the version 2 and version 3 steps to an existing file. mapBarcodeFormat
 * normalizes barcode-format strings from the old file while cards are copied.
 */
package app.migration

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import db.legacy.LegacyCorruptionHandler
import java.util.UUID
import logging.Logger

/**
 * The database version is 3, and any change to it needs a matching branch in onUpgrade as well as
 * an updated schema in onCreate.
 */
class LegacyDatabaseHelper(val context: Context) :
    SQLiteOpenHelper(context, "usercards2016.sqlite", null, 3) {

    companion object {
        /**
         * Holds the first Context passed to getInstance for as long as the process lives.
         */
        private var instance: LegacyDatabaseHelper? = null

        @Synchronized
        fun getInstance(context: Context): LegacyDatabaseHelper {
            Logger.log("LegacyDatabaseOpenHelper: usercards2016.sqlite database requested")
            if (instance == null) {
                Logger.log("LegacyDatabaseOpenHelper: no cached db instance available. Opening database ...")
                // Building the helper does not open the file, since SQLiteOpenHelper opens it on
                // the first getReadableDatabase or getWritableDatabase call, and that is when
                // onCreate or onUpgrade runs.
                instance = LegacyDatabaseHelper(context)
            }
            return instance!!
        }

        @JvmStatic
        fun mapBarcodeFormat(barcodeFormat: String?): String {
            return when (barcodeFormat) {
                null -> "NONE"
                "CODE128" -> "CODE_128"
                "AZTEC" -> "AZTEC"
                "CODABAR" -> "CODABAR"
                "ITF" -> "ITF"
                "CODE_128" -> "CODE_128"
                "CODE_39" -> "CODE_39"
                "CODE_93" -> "CODE_93"
                "EAN_13" -> "EAN_13"
                "EAN_8" -> "EAN_8"
                "PDF_417" -> "PDF_417"
                "UPC_A" -> "UPC_A"
                "UPC_E" -> "UPC_E"
                "GS1_128" -> "GS1_128"
                "QR_CODE" -> "QR_CODE"
                "DATA_MATRIX" -> "DATA_MATRIX"
                "Unbekannt", "UNKNOWN" -> "UNKNOWN"
                "" -> "NONE"
                "NONE" -> "NONE"
                else -> "UNKNOWN"
            }
        }
    }

    /**
     * Runs only when the new file doesn't exist yet. It creates cards, copies every card from the
     * old "belnoza" database, then creates pass. SQLiteOpenHelper wraps this in a transaction and
     * sets the version only if it succeeds, so an exception leaves the file at version 0 and the
     * whole step runs again on the next open.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // barcodeFormat is NOT NULL, which is why the copy loop always passes the old value
        // through mapBarcodeFormat, and the AfterRewrite columns and inputSource are not filled by
        // the copy, so they stay null.
        db.execSQL("""
            CREATE TABLE cards (
                _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                uuid TEXT NOT NULL,
                customLabel TEXT,
                customerId TEXT, -- maybe remove in the future -> tmk
                notes TEXT,
                storeId INTEGER NOT NULL,
                inputId TEXT,
                barcodeFormat TEXT NOT NULL,
                barcodeContent TEXT, -- maybe remove in the future -> tmk
                barcodeId TEXT,  -- maybe remove in the future -> tmk
                formattedBarcodeIdAfterRewrite TEXT,  -- maybe remove in the future -> tmk
                formattedCustomerIdAfterRewrite TEXT,  -- maybe remove in the future -> tmk
                barcodeFormatAfterRewrite TEXT,  -- maybe remove in the future -> tmk
                pic_front TEXT,
                pic_back TEXT,
                inputSource TEXT
            )
        """.trimIndent())

        // migrate all cards out of the old database
        val oldDatabaseFile = context.getDatabasePath("belnoza")
        Logger.log("LegacyDatabaseOpenHelper: Old db (${oldDatabaseFile}) exists? %s", oldDatabaseFile.exists())
        // Opened without OPEN_CREATE, so only when the old file exists.
        if (oldDatabaseFile.exists()) {
        // The old file is opened as its own connection, separate from db, so only the inserts take
        // part in the transaction around onCreate.
        val oldDatabase = SQLiteDatabase.openDatabase(oldDatabaseFile.path, null, SQLiteDatabase.OPEN_READWRITE, LegacyCorruptionHandler(oldDatabaseFile, 1))
        Logger.log("LegacyDatabaseOpenHelper: Going to query old db " + oldDatabase.path)

        // Reading with SELECT * and looking up each column by name makes the copy independent of
        // the column order in the old table.
        val cursor = oldDatabase.rawQuery("SELECT * FROM cards", null)

        Logger.log("LegacyDatabaseOpenHelper: Cursor contains " + cursor.count + " entries")
        var cardCounter = 0
        try {
            cursor.use {
                while (it.moveToNext()) {
                    Logger.log("LegacyDatabaseOpenHelper: Processing entry " + cardCounter + "")

                    // special handling for barcode format
                    val contentValues = ContentValues()
                    // If the old table lacks one of these columns, getColumnIndex returns -1 and
                    // the get call that follows throws, which aborts onCreate.
                    val storeIdCol = it.getColumnIndex("storeId")
                    val customLabelCol = it.getColumnIndex("customLabel")
                    val customerIdCol = it.getColumnIndex("customerId")
                    val notesCol = it.getColumnIndex("notes")
                    val inputIdCol = it.getColumnIndex("inputId")
                    val barcodeFormatCol = it.getColumnIndex("barcodeFormat")
                    val barcodeContentCol = it.getColumnIndex("barcodeContent")
                    val barcodeIdCol = it.getColumnIndex("barcodeId")
                    val picBackCol = it.getColumnIndex("pic_back")
                    val picFrontCol = it.getColumnIndex("pic_front")

                    // Old _id values are not carried over: each copied card gets a fresh UUID and
                    // a new _id from AUTOINCREMENT.
                    val uuid = UUID.randomUUID()
                    contentValues.put("storeId", it.getLong(storeIdCol))
                    contentValues.put("uuid", uuid.toString())
                    contentValues.put("customLabel", it.getString(customLabelCol))
                    contentValues.put("customerId", it.getString(customerIdCol))
                    contentValues.put("notes", it.getString(notesCol))
                    contentValues.put("inputId", it.getString(inputIdCol))
                    // For example, a stored CODE128 is written as CODE_128, and a NULL is written
                    // as NONE.
                    contentValues.put("barcodeFormat", mapBarcodeFormat(it.getString(barcodeFormatCol)))
                    contentValues.put("barcodeContent", it.getString(barcodeContentCol))
                    contentValues.put("barcodeId", it.getString(barcodeIdCol))
                    contentValues.put("pic_front", it.getString(picFrontCol))
                    contentValues.put("pic_back", it.getString(picBackCol))

                    // insert returns -1 on failure instead of throwing, so a rejected row is only
                    // logged and the loop moves on to the next card.
                    val newDbEntryId = db.insert("cards", null, contentValues)
                    Logger.log("LegacyDatabaseOpenHelper: Migrated card entry. The new local card id is $newDbEntryId")

                    // The counter only numbers the log lines and affects nothing else.
                    cardCounter += 1
                }
            }
        } finally {
            // The old database is closed even when a read or an insert throws, and the exception
            // still propagates so that onCreate rolls back.
            oldDatabase.close()
        }
        oldDatabase.close()
        }

        // pass is created after the copy and already has footerImgTag, so a new file ends with the
        // same pass columns that onUpgrade reaches at version 3.
        db.execSQL("""
            CREATE TABLE pass (
            -- basic pass stuff
                _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                uuid TEXT NOT NULL, -- might be obsolete because of serialnumber
                passType TEXT NOT NULL,
                passTypeIdentifier TEXT NOT NULL,
                serialNumber TEXT NOT NULL,
                formatVersion INTEGER NOT NULL,
                teamIdentifier TEXT NOT NULL,
                organizationName TEXT NOT NULL,
                description TEXT, -- TODO: check if always available
                foregroundColor INTEGER NOT NULL,
                backgroundColor INTEGER NOT NULL,
                backgroundColorOverride INTEGER,
                labelColor INTEGER NOT NULL,

            -- nullable stuff
                webServiceURL TEXT,
                authenticationToken TEXT,

            -- ?
                iconImgTag TEXT,
                logoImgTag TEXT,
                stripImgTag TEXT,
                backgroundImgTag TEXT,
                relevantLocations TEXT NOT NULL, -- optional
                relevantDate INTEGER, --optional
                expirationDate INTEGER, --optional
                barcode TEXT,

            -- arrays
                headerFields TEXT NOT NULL,
                primaryFields TEXT NOT NULL,
                secondaryFields TEXT NOT NULL,
                auxiliaryFields TEXT NOT NULL,
                backFields TEXT NOT NULL,
                groupingIdentifier TEXT,

                -- boarding pass specific stuff
                transitType TEXT,

                 -- event pass specific stuff
                logoText TEXT,

                -- lately added fields...
                footerImgTag TEXT
            )
        """.trimIndent())
    }

    /**
     * Each block checks the range it covers, so a version 1 file runs both blocks in order and a
     * version 2 file runs only the second.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Logger.log("LegacyDatabaseOpenHelper: Updating from " + oldVersion + " to " + newVersion)
        // A target other than 3 is only logged, and the blocks below still run according to their
        // own version checks.
        if (newVersion != 3) {
            Logger.logError(RuntimeException("Db update ${oldVersion} -> ${newVersion}, but db version should be 3"))
        }

        if (oldVersion < 2 && newVersion >= 2) {
            // update from v1 to v2
            Logger.log("LegacyDatabaseOpenHelper: creating pass table")
            // This definition lacks footerImgTag, which the next block adds, so that block must
            // stay after this one.
            db.execSQL("""
                CREATE TABLE pass (
                    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                    uuid TEXT NOT NULL,
                    passType TEXT NOT NULL,
                    passTypeIdentifier TEXT NOT NULL,
                    serialNumber TEXT NOT NULL,
                    formatVersion INTEGER NOT NULL,
                    teamIdentifier TEXT NOT NULL,
                    organizationName TEXT NOT NULL,
                    description TEXT,
                    foregroundColor INTEGER NOT NULL,
                    backgroundColor INTEGER NOT NULL,
                    backgroundColorOverride INTEGER,
                    labelColor INTEGER NOT NULL,
                    webServiceURL TEXT,
                    authenticationToken TEXT,
                    iconImgTag TEXT,
                    logoImgTag TEXT,
                    stripImgTag TEXT,
                    backgroundImgTag TEXT,
                    relevantLocations TEXT NOT NULL,
                    relevantDate INTEGER,
                    expirationDate INTEGER,
                    barcode TEXT,
                    headerFields TEXT NOT NULL,
                    primaryFields TEXT NOT NULL,
                    secondaryFields TEXT NOT NULL,
                    auxiliaryFields TEXT NOT NULL,
                    backFields TEXT NOT NULL,
                    groupingIdentifier TEXT,
                    transitType TEXT,
                    logoText TEXT
                );
            """.trimIndent())

            Logger.log("LegacyDatabaseOpenHelper: altering cards table - adding inputSource")
            // Brings cards up to the inputSource column that onCreate declares for new files.
            db.execSQL("ALTER TABLE cards ADD COLUMN inputSource TEXT;")
        }

        if (oldVersion < 3 && newVersion >= 3) {
            Logger.log("LegacyDatabaseOpenHelper: adding new colum footerImgTag to pass table")
            // Rows already in pass get NULL for the new column.
            db.execSQL("ALTER TABLE pass ADD COLUMN footerImgTag TEXT;")
            Logger.log("LegacyDatabaseOpenHelper: update to v3 done")
        }
    }
}
