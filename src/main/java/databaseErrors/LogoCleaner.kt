/*
 * Runs as an upgrade step that first turns off notifications when the sync interval preference is
 * "never", then scans every logo_tag in stores and clears those whose image LogoColorChecker
 * recognises. Each logo file is read with readStream and decoded, and matching tags are only
 * collected while the cursor is open. Once use has closed the cursor, each tag is set to null and
 * its file deleted. Rows whose file or image cannot be read are skipped, and execute returns true
 * regardless.
 */
package databaseErrors

import android.content.Context
import android.content.SharedPreferences
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.preference.PreferenceManager
import logging.Logger
import app.upgrade.UpgradeStep
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException

class LogoCleaner(private val context: Context) : UpgradeStep {

    private val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(this.context)

    companion object {
         // Copies in 1024-byte chunks until read returns -1, then closes the stream; a 2500-byte
         // file takes three data reads plus one returning -1.
         fun readStream(fis: FileInputStream): ByteArray {
            val bos = ByteArrayOutputStream()
            val buf = ByteArray(1024)
            var r: Int

            loop@ while (true) {
                r = fis.read(buf)
                if (r == -1) break@loop
                bos.write(buf, 0, r)
            }
            fis.close()
            return bos.toByteArray()
        }
    }

    override fun execute(): Boolean {
        if ("never" == preferences.getString("pref_sync_intervall", null)) {
            preferences.edit().putBoolean("pref_notifications_enabled", false).apply()
        }

        // read database
        val dbFile = context.getDatabasePath("belnoza")
        val db: SQLiteDatabase
        // Read-write access is needed because the second loop updates stores.
        db = SQLiteDatabase.openDatabase(
            dbFile.path, null,
            SQLiteDatabase.OPEN_READWRITE,
            DatabaseCorruptionHandler(dbFile)
        )


        val cloneCardsToDelete = mutableListOf<String>()
        db.rawQuery("SELECT _id, logo_tag FROM stores", null).use { cursor ->
            while (cursor.moveToNext()) {
                val logo_tag = cursor.getString(cursor.getColumnIndexOrThrow("logo_tag"))
                val logo = "logo$logo_tag"

                try {
                    val fis = context.openFileInput(logo)
                    val bArray = readStream(fis)
                    val options =
                        BitmapFactory.Options().apply { inPurgeable = true }

                    val bmp = BitmapFactory.decodeByteArray(
                        bArray, 0, bArray.size, options
                    ) ?: continue

                    if (LogoColorChecker.isLogoBitmap(bmp)) {
                        cloneCardsToDelete.add(logo_tag)
                    }

                } catch (e: IOException) {
                    // A missing logo file makes openFileInput throw FileNotFoundException, an
                    // IOException, so that row is skipped.
                    Logger.log("could not read file, skipping")
                }

            }
        }
        for (logo_tag in cloneCardsToDelete) {
            try {
                // If execSQL throws, deleteFile is never reached and the file for that tag stays.
                db.execSQL("UPDATE stores SET logo_tag = null WHERE logo_tag=?;", arrayOf<Any>(logo_tag))
                context.deleteFile("logo$logo_tag")
            } catch (e: SQLException) {
                Logger.log("could not remove tag for $logo_tag: ${e.message}")
            }
        }

        db.close()
        return true
    }
}
