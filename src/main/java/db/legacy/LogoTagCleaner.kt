/*
 * Scans every row of the stores table, decodes the logo file for each row's logo_tag, and collects
 * the tags whose bitmap passes LogoColorChecker. After the cursor is closed, a second pass sets
 * those tags to null in the table and deletes their files. apply also turns notifications off when
 * the sync interval preference is "never", and it returns true whenever it completes.
 */
package db.legacy

import android.content.Context
import android.content.SharedPreferences
import android.database.DatabaseErrorHandler
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.preference.PreferenceManager
import app.logging.Logger2
import app.version.BooleanCondition
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException

/**
 * used to reset all logo_tag fields that pretty much have the same logo
 */
class LogoTagCleaner(val context: Context) : BooleanCondition {

    val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    override fun apply(): Boolean {
        val pref_sync_interval = "pref_sync_intervall"
        val pref_notifications_enabled = "pref_notifications_enabled"
        val sync_interval_never = "never"

        val preferences = preferences
        // The stored value is compared exactly; a missing key gives null and leaves notifications
        // untouched.
        if (sync_interval_never == preferences.getString(pref_sync_interval, null)) {
            preferences.edit().putBoolean(pref_notifications_enabled, false).apply()
        }

        val databasePath = context.getDatabasePath("belnoza")
        // The database is opened read-write because the second pass updates rows; the error
        // handler only logs the corrupted path.
        val database: SQLiteDatabase = SQLiteDatabase.openDatabase(
            databasePath.path, null, SQLiteDatabase.OPEN_READWRITE,
            DatabaseErrorHandler { Logger2.log("database corrupted: ${databasePath.path}") })
        // Updates wait until the cursor loop has ended, so rows are not changed while the cursor
        // still reads them.
        val tagsToBeReset: MutableList<String> = ArrayList()
        database.rawQuery("SELECT _id, logo_tag FROM stores", null).use { c ->
            while (c.moveToNext()) {
                val tag = c.getString(c.getColumnIndexOrThrow("logo_tag"))
                // This file name is built the same way as the one deleted in the second pass.
                val file = "logo$tag"

                try {
                    val data = readStream(context.openFileInput(file))
                    val options = BitmapFactory.Options()
                    options.inPurgeable = true
                    val image = BitmapFactory.decodeByteArray(data, 0, data.size,
                        options) ?: continue
                    val hasGoodLogo = LogoColorChecker.isValidLogo(image)
                    if (hasGoodLogo) {
                        // Stores that share a tag add it more than once; the first UPDATE clears
                        // all of them, and the repeats change nothing.
                        tagsToBeReset.add(tag)
                    }
                } catch (e: IOException) {
                    Logger2.log("could not read file, skipping")
                }
            }
        }

        for (tag in tagsToBeReset) {
            try {
                // The tag is bound as an argument, so its text is never parsed as SQL.
                database.execSQL("UPDATE stores SET logo_tag = null WHERE logo_tag=?;",
                    arrayOf<Any>(tag))
                context.deleteFile("logo$tag")
            } catch (e: SQLException) {
                Logger2.log("could not remove tag for ${tag}: ${e.message}")
            }
        }
        database.close()
        return true
    }

    companion object {
        @Throws(IOException::class)
        fun readStream(stream: FileInputStream): ByteArray {
            val byteBuffer = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var len: Int
            while (stream.read(buffer).also { len = it } != -1) {
                byteBuffer.write(buffer, 0, len)
            }
            stream.close()
            return byteBuffer.toByteArray()
        }
    }
}
