/*
 * Compiles the insert statement for synced resources against the store's database each time it is
 * invoked.
 */
package syncstore

import app.tracking.SyncedResourceStore
import android.database.sqlite.SQLiteStatement

class InsertResourceStatement(
        private val store: SyncedResourceStore
) : () -> SQLiteStatement {

    override fun invoke(): SQLiteStatement = with(store) {
        // OR IGNORE makes SQLite skip a row that would break a constraint instead of failing; the
        // eight placeholders bind in the listed column order.
        database.compileStatement(
                """
            | INSERT OR IGNORE INTO synced_resources
            | (
            | collection,
            | id,
            | content_type,
            | content,
            | deleted,
            | state_hash,
            | synced_hash,
            | revision
            | )
            | VALUES
            | (?,?,?,?,?,?,?,?);
        """.trimMargin()
        )
    }
}
