/*
 * Migrates legacy local data into the synced content provider and returns true once every step has
 * finished without throwing. The device credentials are migrated first, because the user id it
 * returns is passed to the region, loyalty card and pass helpers. Each helper writes through
 * insertIntoSync. The ORM database is closed in a finally block even when card or pass migration
 * fails. The card override file is deleted only after all helpers succeed.
 */
package de.belnoza.migration.patches.patch250

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.util.Base64
import de.belnoza.migration.Patch
import unnamed.DiagnosticLog
import java.io.IOException
import java.util.UUID

class Patch250(private val context: Context, private val appPackage: String) : Patch {

    @Throws(IOException::class)
    override fun apply(): Boolean {
        // Must run before the helpers, which each need this id.
        val oldDeviceId = migrateDeviceToUser()
        EnabledRegionMigrationHelper(context, oldDeviceId, this::insertIntoSync).migrateEnabledRegions()
        val oldSqliteDatabase = LegacyDatabaseOpenHelper.getInstance(context).readableDatabase
        // openDatabase throws if the "belnoza" database file cannot be opened, which aborts the
        // whole patch.
        val oldOrmDatabase = SQLiteDatabase.openDatabase(context.getDatabasePath("belnoza").absolutePath, null, SQLiteDatabase.OPEN_READWRITE)
        try {
            LoyaltyCardMigrationHelper(context, oldDeviceId, oldSqliteDatabase, oldOrmDatabase, this::insertIntoSync).migrateCards()
            PassMigrationHelper(context, oldSqliteDatabase, oldDeviceId, this::insertIntoSync).start()
        } finally {
            oldOrmDatabase.close()
        }
        deleteReweCardOverrides()
        return true
    }

    private fun insertIntoSync(path: String, contentType: String, content: ByteArray) {
        val uri = Uri.parse("content://${appPackage}.data$path")
        DiagnosticLog.log("New Synced Resource $path (${contentType}) ${content.size}")
        val contentValues = ContentValues().apply {
            put("content_type", contentType)
            put("content", content)
        }
        context.contentResolver.insert(uri, contentValues)
    }

    /**
     * Takes over the legacy device credentials as user credentials, or creates new ones
     * if either of them is missing or blank.
     */
    private fun migrateDeviceToUser(): String {
        val preferences = context.getSharedPreferences("COMMUNICATION_PREFS", Context.MODE_PRIVATE)
        val oldId = preferences.getString("id", null)
        // The stored password is Base64 text, and its decoded bytes are read as UTF-8.
        val oldPw: String? = preferences.getString("pwCrypt", null)?.let {
            String(Base64.decode(it, Base64.DEFAULT), Charsets.UTF_8)
        }
        // If either value is missing or blank, both are replaced by fresh random UUIDs, so an old
        // id is never paired with a new password.
        val (userId: String, userPw: String?) = if (oldId.isNullOrBlank() || oldPw.isNullOrBlank()) {
            UUID.randomUUID().toString() to UUID.randomUUID().toString()
        } else {
            oldId to oldPw
        }

        // commit writes synchronously and returns false on failure, which the check below turns
        // into an exception that aborts the patch.
        val isSuccess = context.getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE).edit()
            .putString("user_id", userId)
            .putString("user_pw", userPw)
            .putBoolean("is_registered", false)
            .commit()
        if (!isSuccess) {
            throw IllegalStateException("Migration of the deviceId/password failed")
        }
        return userId
    }

    private fun deleteReweCardOverrides() {
        context.deleteFile("card_overrides.json")
    }
}
