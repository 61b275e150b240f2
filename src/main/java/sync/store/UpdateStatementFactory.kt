/*
 * Compiles, on the store's database, the guarded update that writeResource binds. Positions 1 to 8
 * set every column in the same order as the insert, and positions 9 and 10 select the row by
 * collection and id.
 */
package sync.store

import android.database.sqlite.SQLiteStatement
import kotlin.jvm.internal.Lambda
import sync.store.SyncedResourceStoreImpl.Companion.COL_COLLECTION
import sync.store.SyncedResourceStoreImpl.Companion.COL_CONTENT
import sync.store.SyncedResourceStoreImpl.Companion.COL_CONTENT_TYPE
import sync.store.SyncedResourceStoreImpl.Companion.COL_DELETED
import sync.store.SyncedResourceStoreImpl.Companion.COL_ID
import sync.store.SyncedResourceStoreImpl.Companion.COL_REVISION
import sync.store.SyncedResourceStoreImpl.Companion.COL_STATE_HASH
import sync.store.SyncedResourceStoreImpl.Companion.COL_SYNC_HASH
import sync.store.SyncedResourceStoreImpl.Companion.SYNC_TABLE_RESOURCES

class UpdateStatementFactory(private val store: SyncedResourceStoreImpl) :
    Lambda<SQLiteStatement>(0), Function0<SQLiteStatement> {
    override fun invoke(): SQLiteStatement {
        // The state_hash = synced_hash guard skips rows with pending local changes and never
        // matches a null synced hash, so executeUpdateDelete returns 0 for those rows.
        // writeResource counts only a result of 1 as written.
        return store.db.compileStatement(
            """
            | UPDATE $SYNC_TABLE_RESOURCES SET
            | $COL_COLLECTION = ?,
            | $COL_ID = ?,
            | $COL_CONTENT_TYPE = ?,
            | $COL_CONTENT = ?,
            | $COL_DELETED = ?,
            | $COL_STATE_HASH = ?,
            | $COL_SYNC_HASH = ?,
            | $COL_REVISION = ?
            | WHERE
            | $COL_COLLECTION = ? AND
            | $COL_ID = ? AND
            | $COL_STATE_HASH = $COL_SYNC_HASH;
        """.trimMargin()
        )
    }
}
