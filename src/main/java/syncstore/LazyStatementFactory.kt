package syncstore

import app.tracking.SyncedResourceStore
import android.content.Context

// kind 0 compiles the update statement from a store, any other kind resolves the snooze settings from a context
class LazyStatementFactory(
        private val kind: Int,
        private val source: Any?,
) : () -> Any? {
    /**
     * kind and source must match; a mismatched pair fails the cast.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> with(source as SyncedResourceStore) {
            // Ten placeholders: eight new column values, then the collection and id to match. Rows
            // whose state_hash differs from synced_hash are left untouched.
            database.compileStatement(
                """
            | UPDATE synced_resources SET
            | collection = ?,
            | id = ?,
            | content_type = ?,
            | content = ?,
            | deleted = ?,
            | state_hash = ?,
            | synced_hash = ?,
            | revision = ?
            | WHERE
            | collection = ? AND
            | id = ? AND
            | state_hash = synced_hash;
        """.trimMargin()
            )
        }
        else -> Ii.q_2.g((source as Context), "datastore_snooze_settings")
    }
}
