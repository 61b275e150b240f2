/*
 * Copies legacy pass files from the app's passbooks directory into storage as pkpass documents
 * under the user's passes path. migratePasses lists that directory and keeps only files whose
 * name, up to the first dot, matches a uuid in the pass table. It then stores each kept file's
 * bytes under a newly generated id.
 */
package app.legacy

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.io.File
import java.util.UUID
import logging.Logger

@Suppress("BlockingMethodInNonBlockingContext")
class PassMigrator(
    val context: Context,
    val database: SQLiteDatabase,
    userId: String,
    val storage: (String, String, ByteArray) -> Unit,
) {
    private val passesPrefix = "/users/$userId/passes/"

    /**
     * Evaluated once, on first use inside migratePasses, collecting every uuid value from the pass
     * table.
     */
    private val passUuids by lazy {
        val uuidCol = "uuid"

        val cursor = database.rawQuery("SELECT * FROM pass", null)
        val uuidIndex = cursor.getColumnIndex(uuidCol)
        val passUuids = arrayListOf<String>()
        try {
            while (cursor.moveToNext()) {
                val uuid = cursor.getString(uuidIndex)
                passUuids.add(uuid)
            }
        } finally {
            cursor.close()
        }
        passUuids
    }

    fun migratePasses() {
        val passbooksDir = File(context.filesDir, "passbooks")

        val passFiles =
            if (passbooksDir.exists()) {
                // leaves out entries whose last path segment is exactly "pkpass"
                passbooksDir.listFiles().filter { f ->
                    !f.endsWith("pkpass")
                }.apply {
                    Logger.logInfo("There are $size passes to migrate")
                }
            } else {
                Logger.logInfo("No legacy passes to migrate")
                emptyList()
            }

        val migratedPassCount = passFiles.count { pkpassFile ->
            val state = passUuids
            // A file named abc.pkpass yields abc, which must appear in the pass table or the file
            // is skipped as a deleted pass.
            val uuid = pkpassFile.name.substringBefore(".")
            if (uuid !in state) {
                Logger.logDebug("Skipping deleted pass: ${pkpassFile}")
                return@count false
            }

            val bytes = pkpassFile.readBytes()
            // FIXME better to use provided uuid instead of new one
            val passUuid = UUID.randomUUID()
            storage("$passesPrefix$passUuid", "application/vnd.apple.pkpass", bytes)
            return@count true
        }

        // The count includes only files handed to storage; an exception from storage is not caught
        // and ends the loop.
        Logger
            .logInfo("Pass migration done. $migratedPassCount/${passFiles.size} passes successfully migrated")
    }
}
