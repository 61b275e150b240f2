/*
 * Moves data from the legacy app storage into the current app in one pass. The device id and
 * password are copied to new preferences, enabled regions are uploaded, cards and passes are
 * migrated from the legacy database, and the card overrides file is deleted. Each migrated
 * resource is written through insertIntoSync. apply returns true or throws, never false.
 */
package app.migration

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.util.Base64
import app.legacy.CardMigrator
import app.legacy.PassMigrator
import app.logging.Logger2
import app.version.BooleanCondition
import java.util.UUID

private const val EXTERNAL_PREFS_NAME = "account_shared_prefs"

class LegacyDataMigration(private val context: Context, private val authority: String) : BooleanCondition {

    override fun apply(): Boolean {
        val normalPref = context.getSharedPreferences("COMMUNICATION_PREFS", Context.MODE_PRIVATE)
        var oldDeviceId: String? = normalPref.getString("id", null)
        // The stored password is Base64 text, and the decoded bytes are
        // read as UTF-8.
        var oldPassword: String? = normalPref.getString("pwCrypt", null)
            ?.let { String(Base64.decode(it, Base64.DEFAULT), Charsets.UTF_8) }

        // If either is missing or blank, generate new ones.
        if (oldDeviceId.isNullOrBlank() || oldPassword.isNullOrBlank()) {
            // Both values are replaced together, so a stored id is discarded when its password is
            // missing.
            oldDeviceId = UUID.randomUUID().toString()
            oldPassword = UUID.randomUUID().toString()
        }

        // write values to new location
        if (!context.getSharedPreferences(EXTERNAL_PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString("user_id", oldDeviceId)
                .putString("user_pw", oldPassword)
                .putBoolean("is_registered", false)
                .commit()) {
            // commit writes synchronously and reports failure, and throwing here keeps the later
            // steps from running without saved credentials.
            error("Migration of the deviceId/password failed")
        }

        // Runs after the credentials are saved and passes the same device id that the card and
        // pass migrators use.
        EnabledRegionUploader(context, oldDeviceId, this::insertIntoSync).uploadAllRegions()

        val oldHelper = LegacyDatabaseHelper.getInstance(context)
        val oldDatabase = oldHelper.readableDatabase
        // OPEN_READWRITE without CREATE_IF_NECESSARY fails when the current database file does not
        // exist yet.
        val currentDatabase = SQLiteDatabase.openDatabase(context.getDatabasePath("belnoza").absolutePath, null, SQLiteDatabase.OPEN_READWRITE)

        try {
            CardMigrator(
                    context, oldDeviceId, oldDatabase, currentDatabase, this::insertIntoSync).migrateCards()
            PassMigrator(context, oldDatabase, oldDeviceId, this::insertIntoSync).migratePasses()
        } finally {
            // Closed even when a migrator throws, in which case the overrides file below is not
            // deleted.
            currentDatabase.close()
        }
        // The file is deleted only after the passes have been migrated.
        context.deleteFile("card_overrides.json")
        return true
    }

    // Stores a migrated resource through the sync content provider.
    private fun insertIntoSync(path: String, type: String, content: ByteArray) {
        val fullUri = Uri.parse("content://$authority.data$path")
        Logger2.debug("New Synced Resource $path ($type) ${content.size}")
        val values = ContentValues().apply {
            put("content_type", type)
            put("content", content)
        }
        context.contentResolver.insert(fullUri, values)
    }
}
