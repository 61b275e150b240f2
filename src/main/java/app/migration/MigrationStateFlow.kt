/*
 * Turns a stream of synced user-migration records into a stream of their migration states, one
 * emission per record, emitting null when a record carries no data.
 */
package app.migration

import app.model.UserMigration
import app.model.MigrationState
import app.sync6.SyncedData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MigrationStateFlow internal constructor(
    private val upstream: Flow<SyncedData<UserMigration>>
) : Flow<MigrationState?> {

    override suspend fun collect(collector: FlowCollector<MigrationState?>) {
        upstream.collect { userMigration ->
            val syncedData = userMigration.data
            val state = syncedData?.migrationState
            collector.emit(state)
        }
    }
}
