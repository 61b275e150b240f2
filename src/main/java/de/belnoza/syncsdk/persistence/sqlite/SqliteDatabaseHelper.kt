/*
 * Creates the local SQLite database with the synced resources table and fills it with entries from
 * the bootstrap data provider when the database is first created. Each entry pairs a resource with
 * a revision string. All rows go through one compiled insert statement that is rebound for each
 * resource.
 */
package de.belnoza.syncsdk.persistence.sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import de.belnoza.syncsdk.persistence.BootstrapDataProvider
import de.belnoza.syncsdk.util.Logger

private const val DB_VERSION = 1
private const val DB_NAME = "sync_db"

class SqliteDatabaseHelper(
        context: Context,
        private val bootstrapDataProvider: BootstrapDataProvider)
    : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(SyncedResourceTable.TABLE_CREATE)
        bootstrapDbEntries(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        throw NotImplementedError()
    }

    private fun bootstrapDbEntries(db: SQLiteDatabase) {
        val start = System.currentTimeMillis()
        val resources = bootstrapDataProvider.getEntries()
        Logger.debug("DatabaseHelper", "onCreate db read resources after ${System.currentTimeMillis()-start} ms")
        // use closes the compiled statement after the loop, even if binding or execution throws
        // partway through.
        db.compileStatement(SyncedResourceTable.INSERT_STATEMENT).use { statement ->
        resources.forEach {
            val resource = it.first
            // the resource hash serves as both state hash and synced hash
            val now = resource.hashCode().toLong()
            val etag = it.second
            statement.apply {
                // Clearing the bindings keeps values from the previous resource out of this row.
                clearBindings()
                bindString(1, resource.path.collection)
                bindString(2, resource.path.id)
                bindString(3, resource.data.contentType)
                bindBlob(4, resource.data.content)
                // Bootstrap rows always start as not deleted.
                bindLong(5, 0)
                bindLong(6, now)
                bindLong(7, now)
                bindString(8, etag)
                execute()
            }
        }
        }
        Logger.debug("DatabaseHelper", "onCreate db done after ${System.currentTimeMillis()-start} ms")
    }

}
