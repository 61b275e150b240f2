/*
 * Compiles, on the store's database, the insert that writeResource binds in positions 1 to 8. The
 * positions follow the listed column order: collection, id, content type, content, deleted, state
 * hash, synced hash and revision.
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

class InsertStatementFactory(private val store: SyncedResourceStoreImpl) :
    Lambda<SQLiteStatement>(0), Function0<SQLiteStatement> {
    override fun invoke(): SQLiteStatement {
        // Reading store.db opens the database if it is not yet open. OR IGNORE turns an insert
        // that breaks a table constraint into a silent no-op instead of an error, so writeResource
        // can always follow it with its guarded update.
        return store.db.compileStatement(
            """
            | INSERT OR IGNORE INTO $SYNC_TABLE_RESOURCES
            | (
            | $COL_COLLECTION,
            | $COL_ID,
            | $COL_CONTENT_TYPE,
            | $COL_CONTENT,
            | $COL_DELETED,
            | $COL_STATE_HASH,
            | $COL_SYNC_HASH,
            | $COL_REVISION
            | )
            | VALUES
            | (?,?,?,?,?,?,?,?);
        """.trimMargin()
        )
    }
}
