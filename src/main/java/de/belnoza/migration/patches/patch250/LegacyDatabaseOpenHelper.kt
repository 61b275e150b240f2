/*
 * Opens the local SQLite database usercards2016.sqlite at schema version 3, with a cards table and
 * a pass table. On a fresh install onCreate builds both tables and copies the rows of an older
 * database file named belnoza into cards on the way. An existing older file is brought forward one
 * version step at a time in onUpgrade. getInstance hands out one shared helper per process, and
 * mapBarcodeFormat turns old barcode format names into the ones stored in the new table.
 */
package de.belnoza.migration.patches.patch250

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteOpenHelper
import java.util.UUID
import unnamed.DiagnosticLog

/**
 * The constructor is private, so instances come only from getInstance. The helper keeps the
 * context so it can find the old database file.
 */
class LegacyDatabaseOpenHelper private constructor(private val context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        // These cards columns must match what onUpgrade leaves behind on an older file, including
        // inputSource, which onUpgrade appends for files below version 2.
        db.execSQL("""
            CREATE TABLE cards (
                _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                uuid TEXT NOT NULL,
                customLabel TEXT,
                customerId TEXT, -- maybe remove in the future -> rwe
                notes TEXT,
                storeId INTEGER NOT NULL,
                inputId TEXT,
                barcodeFormat TEXT NOT NULL,
                barcodeContent TEXT, -- maybe remove in the future -> rwe
                barcodeId TEXT,  -- maybe remove in the future -> rwe
                formattedBarcodeIdAfterRewrite TEXT,  -- maybe remove in the future -> rwe
                formattedCustomerIdAfterRewrite TEXT,  -- maybe remove in the future -> rwe
                barcodeFormatAfterRewrite TEXT,  -- maybe remove in the future -> rwe
                pic_front TEXT,
                pic_back TEXT,
                inputSource TEXT
            )
            """.trimIndent())

        // This copies the rows of the old "belnoza" database into the cards table just created. It
        // must run after CREATE TABLE cards. SQLiteOpenHelper runs onCreate in a transaction, so
        // an exception here leaves no new tables behind.
        migrate2016(db)

        // The pass table is created after the copy, with footerImgTag already present. onUpgrade
        // reaches the same table by creating pass without that column and then adding footerImgTag
        // in the version 3 step.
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
     * SQLiteOpenHelper calls this only when the stored version is above zero and below
     * DATABASE_VERSION, so oldVersion is 1 or 2 and newVersion is 3. From version 1 both blocks
     * run in order: pass is created, cards gains inputSource, and then pass gains footerImgTag.
     * From version 2 only footerImgTag is added.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        DiagnosticLog.d("$TAG: Updating from $oldVersion to $newVersion")

        // newVersion is DATABASE_VERSION, so this report fires only if that constant changes
        // without this method being updated. Even then it only reports, and the steps below still
        // run under their own version checks.
        if (newVersion != 3) {
            DiagnosticLog.report(RuntimeException("Db update " + oldVersion + " -> " + newVersion + ", but db version should be 3"))
        }

        // when doing an update from a version below "2" create a new pass table
        if (oldVersion < 2 && newVersion >= 2) {
            DiagnosticLog.d("$TAG: creating pass table")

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

            DiagnosticLog.d("$TAG: altering cards table - adding inputSource")
            db.execSQL("ALTER TABLE cards ADD COLUMN inputSource TEXT;")
        }
        // This block must come after the one above, because on a version 1 file the pass table it
        // alters exists only once that block has run.
        if (oldVersion < 3 && newVersion >= 3) {
            DiagnosticLog.d("$TAG: adding new colum footerImgTag to pass table")
            db.execSQL("ALTER TABLE pass ADD COLUMN footerImgTag TEXT;")
            DiagnosticLog.d("$TAG: update to v3 done")
        }
        // add other sql updates here
    }

    /**
     * Runs only inside onCreate, on the new database passed in. It does nothing when no file named
     * belnoza is in the app's database folder.
     */
    private fun migrate2016(database: SQLiteDatabase) {
        val oldDbFile = context.getDatabasePath("belnoza")
        DiagnosticLog.d("$TAG: Old db ($oldDbFile) exists? %s", oldDbFile.exists())
        if (!oldDbFile.exists()) return

        // Flags 0 open the file read-write without creating it. This error handler only logs and
        // reports corruption; it does not delete the file.
        val oldDb = SQLiteDatabase.openDatabase(oldDbFile.path, null, 0, { dbObj ->
            DiagnosticLog.w("$TAG: database is corrupted")
            val ex = SQLiteDatabaseCorruptException(oldDbFile.path)
            DiagnosticLog.report(ex)
        })
        DiagnosticLog.d("$TAG: Going to query old db ${oldDb.path}")
        // All rows of the old cards table are read, and each one becomes one insert into the new
        // cards table.
        val cursor = oldDb.rawQuery("SELECT * FROM cards", null)

        DiagnosticLog.d("$TAG: Cursor contains ${cursor.count} entries")
        try {
            var i = 0
            while (cursor.moveToNext()) {
                DiagnosticLog.d("$TAG: Processing entry $i")

                val values = ContentValues()
                // Indexes are looked up by column name, so the column order of the old table does
                // not matter.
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

                // Each copied card gets a new random uuid, and AUTOINCREMENT assigns _id afresh,
                // so the old row ids are not kept.
                val cardUuid = UUID.randomUUID()

                values.put("storeId", cursor.getLong(storeIdIndex))
                values.put("uuid", cardUuid.toString())
                values.put("customLabel", cursor.getString(customLabelIndex))
                values.put("customerId", cursor.getString(customerIdIndex))
                values.put("notes", cursor.getString(notesIndex))
                values.put("inputId", cursor.getString(inputIdIndex))
                // barcodeFormat is NOT NULL in the new table. mapBarcodeFormat never returns null
                // and turns a null into "NONE".
                values.put("barcodeFormat", mapBarcodeFormat(cursor.getString(barcodeFormatIndex)))
                values.put("barcodeContent", cursor.getString(barcodeContentIndex))
                values.put("barcodeId", cursor.getString(barcodeIdIndex))
                values.put("pic_front", cursor.getString(picFrontIndex))
                // inputSource and the three AfterRewrite columns are not set here, so they stay
                // null in the copied rows.
                values.put("pic_back", cursor.getString(picBackIndex))

                // insert returns -1 instead of throwing when a row is rejected, and the loop then
                // goes on with the next row.
                val idNew = database.insert("cards", null, values)
                DiagnosticLog.d("$TAG: Migrated card entry. The new local card id is $idNew")

                i++
            }
        } finally {
            // Closing in finally releases both the cursor and the old database even when reading
            // or inserting a row throws.
            cursor.close()
            oldDb.close()
        }
        oldDb.close()
    }

    /**
     * null and "" become "NONE", and "CODE128" becomes "CODE_128". "Unbekannt" and any name not
     * listed become "UNKNOWN", and the other listed names pass through unchanged, so "EAN13" gives
     * "UNKNOWN" while "EAN_13" stays "EAN_13".
     */
    private fun mapBarcodeFormat(old: String?): String {
        return if (old == null) {
            "NONE"
        } else when (old) {
            "GS1_128" -> "GS1_128"
            "QR_CODE" -> "QR_CODE"
            "CODABAR" -> "CODABAR"
            "DATA_MATRIX" -> "DATA_MATRIX"
            "EAN_13" -> "EAN_13"
            "Unbekannt" -> "UNKNOWN"
            "CODE_128" -> "CODE_128"
            "CODE128" -> "CODE_128"
            "CODE_39" -> "CODE_39"
            "CODE_93" -> "CODE_93"
            "" -> "NONE"
            "ITF" -> "ITF"
            "PDF_417" -> "PDF_417"
            "AZTEC" -> "AZTEC"
            "EAN_8" -> "EAN_8"
            "UPC_A" -> "UPC_A"
            "UPC_E" -> "UPC_E"
            "NONE" -> "NONE"
            "UNKNOWN" -> "UNKNOWN"
            else -> "UNKNOWN"
        }
    }

    companion object {
        private const val TAG = "LegacyDatabaseOpenHelper"

        private const val DATABASE_NAME = "usercards2016.sqlite"

        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade on existing files, which then needs a
         * matching version block there.
         */
        private const val DATABASE_VERSION = 3

        /**
         * Holds the single helper for the process. It is created on the first getInstance call and
         * then kept.
         */
        private var instance: LegacyDatabaseOpenHelper? = null

        /**
         * Synchronized, so two threads asking at the same time cannot build two helpers. The
         * context passed on the first call is the one kept, and contexts from later calls are
         * ignored.
         */
        @Synchronized
        fun getInstance(context: Context): LegacyDatabaseOpenHelper {
            DiagnosticLog.d("$TAG: usercards2016.sqlite database requested")
            if (instance == null) {
                DiagnosticLog.d("$TAG: no cached db instance available. Opening database ...")
                instance = LegacyDatabaseOpenHelper(context)
            }

            return instance!!
        }
    }
}
