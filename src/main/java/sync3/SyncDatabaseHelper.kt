/*
 * Creates the sync database on first open and fills it with resources from the injected provider,
 * each paired with a revision string. Every row goes through one reused compiled insert statement.
 * The time taken to read the resources and to finish the inserts is logged.
 */
package sync3

import Ml.B_2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import app.sync.SyncedResource

import app.logging.Logger2

class SyncDatabaseHelper(
    context: Context,
    private val resources: B_2<Iterable<Pair<SyncedResource, String>>>,
) : SQLiteOpenHelper(context, "sync_db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(SyncDbSchema.createTableSql)
        val startTime = System.currentTimeMillis()
        val resources = resources.a()
        val t1 = System.currentTimeMillis() - startTime
        Logger2.debug("Sync/DatabaseHelper: " + "onCreate db read resources after $t1 ms")
        db.compileStatement(SyncDbSchema.insertSql).use { insertStatement ->
        for ((resource, sha1: String) in resources) {
            // The resource's hashCode fills both state_hash and synced_hash, so each inserted row
            // starts with equal state and synced hashes.
            val hash = resource.hashCode().toLong()
            // Bindings are cleared on each pass because the one statement is reused for every row.
            insertStatement.clearBindings()
            insertStatement.bindString(1, resource.path.collection)
            insertStatement.bindString(2, resource.path.id)
            insertStatement.bindString(3, resource.data.contentType)
            insertStatement.bindBlob(4, resource.data.content)
            // The value 0 goes into the deleted column, so inserted rows are not marked deleted.
            insertStatement.bindLong(5, 0)
            insertStatement.bindLong(6, hash)
            insertStatement.bindLong(7, hash)
            insertStatement.bindString(8, sha1)
            insertStatement.execute()
        }
        }
        val t2 = System.currentTimeMillis() - startTime
        Logger2.debug("Sync/DatabaseHelper: " + "onCreate db done after $t2 ms")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        TODO()
    }
}
