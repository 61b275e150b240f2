/*
 * Migrates custom store rows (isCustom = 1) from the "stores" database into a stores table in the
 * "belnoza" database. apply first makes sure that table exists through StoresDatabase, then opens
 * both databases. For each custom store it picks a logo tag and inserts one row. The tag is either
 * the store's existing tag, when a file named "logo" plus that tag exists, or the MD5 hex of the
 * store's logo blob, which writeLogo saves to a private file under the same naming. Errors are
 * logged rather than propagated once the databases are open, and apply always returns true.
 */
package app.data

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import android.text.TextUtils
import app.version.BooleanCondition
import app.logging.Logger2
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest

/**
 * Copies custom stores (isCustom = 1) from the "stores" database into the stores table of the
 * "belnoza" database, resolving each logo to a file tag.
 */
class StoreMigration(private val context: Context) : BooleanCondition {

    /**
     * Produces lowercase hex with two digits per byte, giving 32 characters for the 16-byte
     * digest. The mask makes byte -1 print as "ff" instead of a sign-extended value, and byte 0x0a
     * is padded to "0a".
     */
    object Md5Util {

        fun md5Hex(message: ByteArray): String {
            try {
                val md = MessageDigest.getInstance("MD5")
                val hash = md.digest(message)

                val result = StringBuilder()
                for (aHash in hash) {
                    val hex = Integer.toHexString(0xff and aHash.toInt())
                    if (hex.length == 1) {
                        result.append("0")
                    }
                    result.append(hex)
                }
                return result.toString()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }

        }
    }

    /**
     * Opens the database read-write as soon as it is constructed, so a missing file throws from
     * the constructor. Callers must call close afterwards.
     */
    class StoresDatabase internal constructor(path: String) {

        private val database: SQLiteDatabase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE)

        fun close() {
            database.close()
        }

        /**
         * IF NOT EXISTS makes repeated calls harmless. Any failure is logged and swallowed. The
         * columns match the INSERT statements in apply and in
         * CardStoreValidator.insertFallbackStore.
         */
        fun createTable() {
            try {
                database.execSQL("CREATE TABLE IF NOT EXISTS stores (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, barcodeFormat TEXT, hasBarcode INTEGER, isCustom INTEGER, homepage TEXT, logo_tag TEXT, isDeleted INTEGER );")
            } catch (t: Throwable) {
                Logger2.error("SQL Operation failed: %s", t.toString())
            }
        }
    }

    private val belnozaPath = context.getDatabasePath("belnoza")
    private val storesPath = context.getDatabasePath("stores")

    /**
     * Returns the logo blob of the first row with this name in "stores". If there is no such row,
     * reading the empty cursor throws, which is logged and yields null.
     */
    fun loadLogo(storeName: String): ByteArray? {
        var cursor: Cursor? = null
        var logoData: ByteArray? = null

        val storesPath = this.storesPath.absolutePath
        val db = SQLiteDatabase.openDatabase(storesPath, null, SQLiteDatabase.OPEN_READONLY)
        try {
            val selection = "name = ?"
            val selectionArgs = arrayOf(storeName)
            cursor = db.query("stores", arrayOf("logo"), selection, selectionArgs, null, null, null)
            cursor!!.moveToFirst()
            logoData = cursor!!.getBlob(0)
        } catch (e: Exception) {
            Logger2.exception(e)
        } finally {
            cursor?.close()
            db.close()
        }

        return logoData
    }


    /**
     * Writes into the app's private files directory, overwriting any existing file with that name.
     * An IOException is rethrown unchecked; in apply it ends the migration loop through the inner
     * catch.
     */
    fun writeLogo(tag: String, bytes: ByteArray) {
        try {
            val fileOutputStream = context.openFileOutput(tag, Context.MODE_PRIVATE)
            try {
                fileOutputStream.write(bytes)
            } finally {
                fileOutputStream.close()
            }
        } catch (e: IOException) {
            throw RuntimeException("Could store file $tag", e)
        }

    }

    override fun apply(): Boolean {

        // Runs outside the try below, so a missing "belnoza" file makes apply throw. The table
        // must exist before the inserts further down.
        val storesDatabase = StoresDatabase(belnozaPath.absolutePath)
        storesDatabase.createTable()
        storesDatabase.close()

        // The outer catch only handles failures to open the two databases. Errors during the loop
        // are handled by the inner catch.
        try {
            Logger2.info("moving custom stores into user db")
            val db = SQLiteDatabase.openDatabase(this.storesPath.absolutePath, null, SQLiteDatabase.OPEN_READWRITE)
            val userDb = SQLiteDatabase.openDatabase(this.belnozaPath.absolutePath, null, SQLiteDatabase.OPEN_READWRITE)
            var cursor: Cursor? = null
            try {
                cursor = db.query("stores",
                        arrayOf("name", "tag"),
                        "isCustom = 1",
                        null,
                        null,
                        null,
                        null)

                // With no custom stores, the loop body is skipped and nothing is inserted.
                cursor!!.moveToFirst()
                while (!cursor!!.isAfterLast()) {
                    val storeName = cursor!!.getString(0)
                    val logoTag = cursor!!.getString(1)

                    Logger2.debug("Starting migration of custom store %s", storeName)

                    var finalLogoTag = ""

                    // The blob is loaded for every store, even when an existing logo file ends up
                    // being used.
                    val logoData = this.loadLogo(storeName)

                    // Tag precedence is: existing file "logo"+tag, then a blob longer than one
                    // byte, then "". For example, tag "abc" with no file "logoabc" and a 200-byte
                    // blob writes "logo" plus the 32-character hash, and stores only the hash.
                    if (!TextUtils.isEmpty(logoTag)) {
                        if (context.getFileStreamPath("logo" + logoTag).exists()) {
                            Logger2.debug("logoTag is set to " + logoTag + " and file exists. Using logoTag")
                            finalLogoTag = logoTag
                        } else {
                            Logger2.debug("logoTag is set to " + logoTag + " and file does not exist. Falling back to blob mode...")
                            // Blobs of zero or one byte are treated as unusable and produce an
                            // empty tag.
                            if (logoData != null && logoData.size > 1) {
                                Logger2.debug("We have a blob with logo-size:" + logoData.size + " using this one...")
                                val entryHash = Md5Util.md5Hex(logoData)
                                Logger2.debug("Storing blob with hash %s", entryHash)
                                this.writeLogo("logo" + entryHash, logoData)
                                finalLogoTag = entryHash
                            } else {
                                Logger2.debug("Blob is empty or corrupted. Setting hash to empty string")
                                finalLogoTag = ""
                            }
                        }
                    } else {
                        if (logoData != null && logoData.size > 1) {
                            Logger2.debug("We have a blob with logo-size:" + logoData.size + " using this one...")
                            val entryHash = Md5Util.md5Hex(logoData)
                            Logger2.debug("Storing blob with hash %s", entryHash)
                            this.writeLogo("logo" + entryHash, logoData)
                            finalLogoTag = entryHash
                        } else {
                            Logger2.debug("Blob is empty or corrupted. Setting hash to empty string")
                            finalLogoTag = ""
                        }
                    }


                    // Nothing checks for an existing row with this name, so each run inserts one
                    // new row per custom store.
                    val statement : SQLiteStatement = userDb.compileStatement("INSERT INTO stores (name, barcodeFormat, hasBarcode, isCustom, homepage, logo_tag, isDeleted )values (?,?,?,?,?,?,?);")
                    statement.bindString(1, storeName)
                    statement.bindString(2, "CODE_128")
                    statement.bindLong(3, (1).toLong())
                    statement.bindLong(4, (1).toLong())
                    statement.bindString(5, "")
                    statement.bindString(6, finalLogoTag)
                    statement.bindLong(7, (0).toLong())

                    // The new id is only logged; cards are remapped separately by
                    // CardStoreValidator.
                    val id = statement.executeInsert()
                    statement.close()

                    Logger2.debug("Insert into custom store table succeeded. id is: %s", id)
                    Logger2.debug("Migration of custom store $storeName finished")
                    cursor!!.moveToNext()
                }
            } catch (t: Throwable) {
                // The loop runs without a transaction, so rows inserted before a failure stay in
                // place and the remaining stores are skipped.
                Logger2.debug("Error while moving custom stores into user db: %s", t.toString())
            } finally {
                cursor?.close()
                db.close()
                userDb.close()
            }
            Logger2.info("moving custom stores into user db finished")

        } catch (t: Throwable) {
            Logger2.error("Could not open database, exception %s", t.message)
        }

        return true
    }
}
