/*
 * Moves user-created stores from the legacy "stores" database into a stores table in "belnoza",
 * which migrate first creates through StoreDatabase if it is absent. For each legacy row with
 * isCustom = 1, it fetches the logo blob by name, picks a logo tag and inserts a new row. The
 * legacy tag is kept when a file "logo<tag>" already exists in the app's files directory.
 * Otherwise blobTag hashes the blob with Md5Hash, writes it to "logo<hash>" via saveLogoFile and
 * uses the hash, or uses an empty string when there is no usable blob.
 */
package app.cleanup

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import logging.Logger
import app.upgrade.UpgradePatch
import java.io.File
import java.io.IOException
import java.security.MessageDigest

/**
 * Copies custom stores (isCustom = 1) from the "stores" database into the stores table of the
 * "belnoza" database, giving each a logo tag. Always returns true; failures to open or to copy are
 * only logged.
 */
class CustomStoreMigration(val context : Context) : UpgradePatch {
    val databaseFile : File
    init {
        databaseFile = context.getDatabasePath("belnoza")
    }

    val storesFile : File
    init {
        storesFile = context.getDatabasePath("stores")
    }

    override fun migrate(): Boolean {
        // The table must exist before the insert statements below compile against it; its schema
        // matches the seven columns they bind.
        StoreDatabase(databaseFile.absolutePath).apply {
            createStoresTable()
            close()
        }

        try {
            Logger.info("moving custom stores into user db")

            var cursor: Cursor? = null

            val stores = SQLiteDatabase.openDatabase(storesFile.absolutePath, null, SQLiteDatabase.OPEN_READWRITE)
            val user = SQLiteDatabase.openDatabase(databaseFile.absolutePath, null, SQLiteDatabase.OPEN_READWRITE)

            // Any Throwable inside the loop, including the RuntimeException from saveLogoFile,
            // ends the copy at that store. Rows inserted before it stay, and the finally block
            // closes the cursor and both connections.
            try {
                cursor = stores.query("stores", arrayOf("name", "tag"), "isCustom = 1", null, null, null, null)
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    // A null name fails the non-null parameter of loadLogoBlob, and the resulting
                    // exception ends the copy through the catch below.
                    val name = cursor.getString(0)
                    val legacyLogoTag = cursor.getString(1)
                    Logger.debug("Starting migration of custom store %s", name)

                    val logoBlob = loadLogoBlob(name)
                    val logoTag = if ( !TextUtils.isEmpty(legacyLogoTag) ) {
                        val logoFileName = "logo$legacyLogoTag"
                        if ( !context.getFileStreamPath(logoFileName).exists() ) {
                            Logger.debug("logoTag is set to $legacyLogoTag and file does not exist. Falling back to blob mode...")
                            blobTag(logoBlob)
                        }
                        else
                        {
                            Logger.debug("logoTag is set to $legacyLogoTag and file exists. Using logoTag")
                            legacyLogoTag!!
                        }
                    } else {
                        blobTag(logoBlob)
                    }

                    // No check for an existing store of the same name is made, so each run inserts
                    // one more row per custom store.
                    val insert = user.compileStatement("INSERT INTO stores (name, barcodeFormat, hasBarcode, isCustom, homepage, logo_tag, isDeleted )values (?,?,?,?,?,?,?);")
                    insert.bindString(1, name)
                    insert.bindString(2, "CODE_128")
                    insert.bindLong(3, 1)
                    insert.bindLong(4, 1)
                    insert.bindString(5, "")
                    insert.bindString(6, logoTag)
                    insert.bindLong(7, 0)

                    val result = insert.executeInsert()
                    insert.close()
                    Logger.debug("Insert into custom store table succeeded. id is: %s", result)

                    Logger.debug("Migration of custom store $name finished")

                    cursor.moveToNext()
                }
            } catch (throwable: Throwable) {
                Logger.debug("Error while moving custom stores into user db: %s", throwable.toString())
            } finally {
                cursor?.close()
                stores.close()
                user.close()
            }

            Logger.info("moving custom stores into user db finished")
        } catch (throwable: Throwable) {
            Logger.error("Could not open database, exception %s", throwable.message)
        }

        return true
    }

    private fun blobTag(logoBlob: ByteArray?): String {
        // Only blobs of two or more bytes are used; a null, empty or one-byte blob gives an empty
        // tag and writes no file.
        return if (logoBlob != null && logoBlob!!.size > 1) {
            Logger.debug("We have a blob with logo-size:" + logoBlob!!.size + " using this one...")
            // apply returns the hash itself, so the tag stored in the row always equals the suffix
            // of the logo file name written here.
            Md5Hash.md5Hex(logoBlob!!).apply {
                Logger.debug("Storing blob with hash %s", this)
                saveLogoFile("logo$this", logoBlob!!)
            }

        } else {
            Logger.debug("Blob is empty or corrupted. Setting hash to empty string")
            ""
        }
    }

    /**
     * Uses the first row whose name matches. When none matches, getBlob on the empty cursor
     * throws, which is logged and turned into null.
     */
    fun loadLogoBlob(name: String): ByteArray? {
        val stores = SQLiteDatabase.openDatabase(storesFile.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
        var cursor: Cursor? = null
        try {
            cursor = stores.query("stores", arrayOf("logo"), "name = ?", arrayOf(name), null, null, null)
            cursor!!.moveToFirst()
            val logoBlob = cursor!!.getBlob(0)
            return logoBlob

        } catch (e: Exception) {
            Logger.exception(e)
        } finally {
            if (cursor != null) {
                cursor.close()
            }
            stores.close()
        }
        return null
    }

    /**
     * MODE_PRIVATE replaces any existing file of that name. On IOException the partial file is
     * deleted and the error is rethrown as a RuntimeException.
     */
    fun saveLogoFile(fileName: String, content: ByteArray) {
        try {
            context.openFileOutput(fileName, Context.MODE_PRIVATE).use { outputStream ->
                outputStream.write(content)
            }
        } catch (e: IOException) {
            context.deleteFile(fileName)
            throw RuntimeException("Could store file $fileName", e)
        }

    }

    object Md5Hash {
        @JvmStatic
        fun md5Hex(message: ByteArray): String {
            val digest: ByteArray
            try {
                val md = MessageDigest.getInstance("MD5")
                md.update(message)
                digest = md.digest()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }

            // Masking with 0xFF makes each byte unsigned, and single digits get a leading zero, so
            // byte -1 becomes "ff" and byte 10 becomes "0a". A 16-byte MD5 digest therefore always
            // gives 32 characters.
            val hex = StringBuilder()
            for (aMessageDigest in digest) {
                val h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                if (h.length == 1) hex.append("0")
                hex.append(h)
            }
            return hex.toString()
        }
    }

    /**
     * Opens the database read-write as soon as the object is constructed, so callers must call
     * close afterwards.
     */
    class StoreDatabase(path: String?) {
        val database: SQLiteDatabase = SQLiteDatabase.openDatabase(path!!, null, SQLiteDatabase.OPEN_READWRITE)

        fun close() {
            database.close()
        }

        fun createStoresTable() {
            try {
                // IF NOT EXISTS lets migrate run again without failing. Any other error is only
                // logged, so the later inserts fail instead.
                database.execSQL("CREATE TABLE IF NOT EXISTS stores " +
                        "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "name TEXT, barcodeFormat TEXT, " +
                        "hasBarcode INTEGER, " +
                        "isCustom INTEGER, " +
                        "homepage TEXT, " +
                        "logo_tag TEXT, " +
                        "isDeleted INTEGER " +
                        ");")
            } catch (t: Throwable) {
                Logger.error("SQL Operation failed: %s", t.toString())
            }
        }
    }
}
