/*
 * On invocation, builds a SyncDatabaseHelper from the context and bootstrap reader, enables
 * write-ahead logging and returns its writable database. SyncedResourceStoreImpl runs it through
 * lazy, so this happens once per store.
 */
package sync.store

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import kotlin.jvm.internal.Lambda
import sync.db.SyncDatabaseHelper

class DatabaseOpener(
    private val context: Context,
    private val source: BootstrapReader,
) : Lambda<SQLiteDatabase>(0), Function0<SQLiteDatabase> {
    override operator fun invoke(): SQLiteDatabase {
        val helper = SyncDatabaseHelper(context, source)
        helper.setWriteAheadLoggingEnabled(true)
        return helper.writableDatabase
    }
}
