/*
 * Opens the sync database through a new helper on each call and returns it writable.
 */
package syncstore

import Ml.B_2
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import sync3.SyncDatabaseHelper

class WritableDatabaseProvider(
        private val context: Context,
        private val databaseConfig: B_2
) : () -> SQLiteDatabase {
    override fun invoke(): SQLiteDatabase {
        val sqlite = SyncDatabaseHelper(
                context,
                databaseConfig
        )
        // Set before writableDatabase opens the database, so the connection uses write-ahead
        // logging.
        sqlite.setWriteAheadLoggingEnabled(true)
        return sqlite.writableDatabase
    }
}
