package de.belnoza.migration.patches.patch250

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.io.File
import java.util.UUID
import unnamed.bpb
import unnamed.cgk

internal class PassMigrationHelper(private val context: Context,
                                   private val database: SQLiteDatabase,
                                   userId: String,
                                   private val storeInSyncHelper: (String, String, ByteArray) -> Unit) {

    private val passesCollection = "/users/$userId/passes/"

    /**
     * Evaluated once, on the first deletion check; holds the uuids of passes still present in the
     * pass table.
     */
    private val passesInDb by lazy {
        val cursor = database.rawQuery("SELECT * FROM pass", null)
        val pKeyIndex = cursor.getColumnIndex("uuid")

        cursor.use {
            mutableListOf<String>().apply {
                while (it.moveToNext()) {
                    add(cursor.getString(pKeyIndex))
                }
            }
        }
    }

    fun start() {
        val passesFS = listPassesFS()
        var migrated = 0
        for (file in passesFS) {
            // A pass file counts as deleted when bpb.d(file) is not among those uuids; such files
            // are skipped.
            if (passWasNotDeleted(file)) {
                migrate(bpb.b(file))
                migrated++
                continue
            }
            cgk.b("Skipping deleted pass: $file")
        }

        // The count is only lower than the total when deleted passes were skipped.
        cgk.c("Pass migration done. $migrated/${passesFS.size} passes successfully migrated")
    }

    private fun migrate(bytes: ByteArray) {
        // Each migrated pass gets a new random id in sync instead of its legacy uuid.
        val passPath = passesCollection + UUID.randomUUID().toString()
        storeInSyncHelper(passPath, PASS_CONTENT_TYPE, bytes)
    }

    private fun listPassesFS(): List<File> {
        val passesDir = File(context.filesDir, LEGACY_PASS_DIR)

        if (passesDir.exists()) {
            val passes = passesDir.listFiles().filterNot { bpb.a(it, "pkpass") }
            cgk.c("There are ${passes.size} passes to migrate")
            return passes
        } else {
            cgk.c("No legacy passes to migrate")
            return emptyList()
        }
    }

    private fun passWasNotDeleted(file: File): Boolean = bpb.d(file) in passesInDb

    companion object {
        const val LEGACY_PASS_DIR = "passbooks"
    }
}
