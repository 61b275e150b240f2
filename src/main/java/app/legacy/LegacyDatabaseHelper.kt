/*
 * Opens the "usercards2016.sqlite" database at schema version 3 through SQLiteOpenHelper. On first
 * creation it builds the cards table and, if an older "belnoza" database file is present, copies
 * every card row into it. Each copied card gets a fresh random UUID and a normalized barcode
 * format. It then builds the pass table. On upgrade it adds the pass table and the cards
 * inputSource column when crossing version 2, then the pass footerImgTag column when crossing
 * version 3, so the pass table ends with the same columns as a fresh one. A synchronized companion
 * getter hands out one shared helper per process.
 */
package app.legacy

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.UUID

/**
 * The name and version 3 are fixed here, so onUpgrade runs for any stored version below 3. The
 * context is kept to locate the older database file during onCreate.
 */
class LegacyDatabaseHelper(private val context: Context): SQLiteOpenHelper(context, "usercards2016.sqlite", null, 3) {
    /**
     * Turns a raw format string from the old table into the value written to the NOT NULL
     * barcodeFormat column, so the result is never null. null, "" and "NONE" all become "NONE",
     * and both "CODE_128" and "CODE128" become "CODE_128". Any other unlisted value, for example
     * "MAXICODE", becomes "UNKNOWN".
     */
    private fun mapBarcodeFormat(barcodeFormat: String?) = when (barcodeFormat) {
        null -> "NONE"
        "QR_CODE" -> "QR_CODE"
        "AZTEC" -> "AZTEC"
        "PDF_417" -> "PDF_417"
        "CODABAR" -> "CODABAR"
        "EAN_8" -> "EAN_8"
        "EAN_13" -> "EAN_13"
        "UPC_A" -> "UPC_A"
        "UPC_E" -> "UPC_E"
        "CODE_93" -> "CODE_93"
        "CODE_39" -> "CODE_39"
        "ITF" -> "ITF"
        "DATA_MATRIX" -> "DATA_MATRIX"
        "CODE_128", "CODE128" -> "CODE_128"
        "GS1_128" -> "GS1_128"
        "", "NONE" -> "NONE"
        else -> "UNKNOWN"
    }

    /**
     * Runs only when the new database file does not exist yet, so the copy from the old database
     * happens at most once. An old file that appears later is never read.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // The migration below fills only part of these columns. inputSource and the
        // ...AfterRewrite columns stay NULL for copied cards.
        db.execSQL("CREATE TABLE cards (\n" +
                "    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "    uuid TEXT NOT NULL,\n" +
                "    customLabel TEXT,\n" +
                "    customerId TEXT, -- maybe remove in the future -> jdo\n" +
                "    notes TEXT,\n" +
                "    storeId INTEGER NOT NULL,\n" +
                "    inputId TEXT,\n" +
                "    barcodeFormat TEXT NOT NULL,\n" +
                "    barcodeContent TEXT, -- maybe remove in the future -> jdo\n" +
                "    barcodeId TEXT,  -- maybe remove in the future -> jdo\n" +
                "    formattedBarcodeIdAfterRewrite TEXT,  -- maybe remove in the future -> jdo\n" +
                "    formattedCustomerIdAfterRewrite TEXT,  -- maybe remove in the future -> jdo\n" +
                "    barcodeFormatAfterRewrite TEXT,  -- maybe remove in the future -> jdo\n" +
                "    pic_front TEXT,\n" +
                "    pic_back TEXT,\n" +
                "    inputSource TEXT\n" +
                ")")

        // Only the presence of this file in the app's databases directory decides whether the
        // migration runs. Without it, onCreate just builds the two empty tables.
        val oldDatabaseFile = context.getDatabasePath("belnoza")
        app.logging.Logger2.d("LegacyDatabaseOpenHelper: Old db ($oldDatabaseFile) exists? %s", oldDatabaseFile.exists())
        if (oldDatabaseFile.exists()) {
        // Flag 0 is SQLiteDatabase.OPEN_READWRITE. The error handler is given the old file so it
        // can deal with a corrupt database found while opening it.
        val oldDb = SQLiteDatabase.openDatabase(oldDatabaseFile.path, null, 0, LegacyDatabaseErrorHandler(oldDatabaseFile))

        app.logging.Logger2.d("LegacyDatabaseOpenHelper: Going to query old db ${oldDb.path}")
        // SELECT * reads every column, and each value is then located by column name. This means
        // the column order of the old table does not matter.
        val cursor = oldDb.rawQuery("SELECT * FROM cards", null)
        app.logging.Logger2.d("LegacyDatabaseOpenHelper: Cursor contains ${cursor.count} entries")

        // The finally block closes the cursor and the old database even when a read or insert
        // throws. The exception still leaves onCreate after that.
        try {
            var i = 0
            while (cursor.moveToNext()) {
                app.logging.Logger2.d("LegacyDatabaseOpenHelper: Processing entry $i")

                val cv = ContentValues()
                // Each index is resolved from the old cursor's column names on every row. The
                // indexes feed the typed getters below.
                val storeIdIndex = cursor.getColumnIndex("storeId")
                val customLabelIndex = cursor.getColumnIndex("customLabel")
                val customerIdIndex = cursor.getColumnIndex("customerId")
                val notesIndex = cursor.getColumnIndex("notes")
                val inputIdIndex = cursor.getColumnIndex("inputId")
                val barcodeFormatIndex = cursor.getColumnIndex("barcodeFormat")
                val barcodeContentIndex = cursor.getColumnIndex("barcodeContent")
                val barcodeIdIndex = cursor.getColumnIndex("barcodeId")
                val picBackIndex = cursor.getColumnIndex("pic_back")
                val picFrontIndex = cursor.getColumnIndex("pic_front")

                // create a new uuid
                val cardUuid = UUID.randomUUID()

                // migrate card data
                cv.put("storeId", cursor.getLong(storeIdIndex))
                // The old row's identity is not carried over. Every copied card gets a newly
                // generated UUID, so no two migrated cards share one.
                cv.put("uuid", cardUuid.toString())
                cv.put("customLabel", cursor.getString(customLabelIndex))
                cv.put("customerId", cursor.getString(customerIdIndex))
                cv.put("notes", cursor.getString(notesIndex))
                cv.put("inputId", cursor.getString(inputIdIndex))
                // The format is normalized on the way in. An old "CODE128" is stored as
                // "CODE_128", and an old NULL is stored as "NONE".
                cv.put("barcodeFormat", mapBarcodeFormat(cursor.getString(barcodeFormatIndex)))
                cv.put("barcodeContent", cursor.getString(barcodeContentIndex))
                cv.put("barcodeId", cursor.getString(barcodeIdIndex))
                cv.put("pic_front", cursor.getString(picFrontIndex))
                cv.put("pic_back", cursor.getString(picBackIndex))

                // insert returns the new row's _id, or -1 if the row could not be written. A -1 is
                // only logged and the loop moves on to the next card.
                val newStoreId = db.insert("cards", null, cv)
                app.logging.Logger2.d("LegacyDatabaseOpenHelper: Migrated card entry. The new local card id is $newStoreId")
                i++
            }
        } finally {
            cursor.close()
            oldDb.close()
        }
        oldDb.close()
        }

        // This sits outside the migration branch, so the pass table is created whether or not an
        // old database existed. This version already includes footerImgTag.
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
                ")")
    }

    /**
     * The version checks are cumulative ranges, not exact matches. For example, old 1 to new 3
     * creates pass, adds inputSource, then adds footerImgTag. Old 2 to new 3 runs only the
     * footerImgTag step.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        app.logging.Logger2.d("LegacyDatabaseOpenHelper: Updating from $oldVersion to $newVersion")

        // A target version other than 3 is only logged as an exception object. The upgrade still
        // continues with the range checks below.
        if (newVersion != 3) {
            app.logging.Logger2.d(RuntimeException("Db update $oldVersion -> $newVersion, but db version should be 3"))
        }

        // This block must run before the version-3 block, because that block alters the pass table
        // created here. This schema deliberately stops at logoText.
        if (oldVersion < 2 && newVersion >= 2) {
            app.logging.Logger2.d("LegacyDatabaseOpenHelper: creating pass table")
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
                    ");")

            app.logging.Logger2.d("LegacyDatabaseOpenHelper: altering cards table - adding inputSource")
            // The added column is nullable, so existing card rows read NULL for inputSource.
            db.execSQL("ALTER TABLE cards ADD COLUMN inputSource TEXT;")
        }

        if (oldVersion < 3 && newVersion >= 3) {
            app.logging.Logger2.d("LegacyDatabaseOpenHelper: adding new colum footerImgTag to pass table")
            // This relies on the pass table already existing, either from a version-2 database or
            // from the block above. Existing pass rows get NULL here.
            db.execSQL("ALTER TABLE pass ADD COLUMN footerImgTag TEXT;")
            app.logging.Logger2.d("LegacyDatabaseOpenHelper: update to v3 done")
        }
    }

    companion object {
        /**
         * Holds one helper for the whole process. The Context given on the first call is the one
         * it keeps, and contexts passed later are ignored.
         */
        private var instance: LegacyDatabaseHelper? = null

        @Synchronized
        fun getInstance(context: Context): LegacyDatabaseHelper {
            app.logging.Logger2.d("LegacyDatabaseOpenHelper: usercards2016.sqlite database requested")
            if (instance == null) {
                app.logging.Logger2.d("LegacyDatabaseOpenHelper: no cached db instance available. Opening database ...")
                instance = LegacyDatabaseHelper(context)
            }
            return instance!!
        }
    }
}
