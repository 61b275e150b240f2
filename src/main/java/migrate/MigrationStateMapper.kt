package migrate

import kotlinx.coroutines.flow.FlowCollector
import app.model.MigrationState
import app.model.UserMigration
import sync.SyncedData

/**
 * Maps a flow which emits [SyncedData] to a series of [MigrationState]
 */
internal class MigrationStateMapper<T>(
    private val upstream: FlowCollector<MigrationState?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values must be SyncedData of UserMigration or null; a null value or null data emits
        // null.
        upstream.emit(
            (value as SyncedData<UserMigration>?)?.data?.migrationState
        )
    }
}
