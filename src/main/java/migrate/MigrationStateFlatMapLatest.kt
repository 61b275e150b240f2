/*
 * Resolves a nullable resource path to a flow of its synced user-migration record and forwards
 * every emission to the given collector.
 */
package migrate

import de.belnoza.syncclient.path.ResourcePath
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import app.model.UserMigration
import app.sync.resources.SyncResources
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.reactive.asFlow
import sync.SyncedData

/**
 * Maps the current resource path to a flow which emits its synced [UserMigration], or a single null
 */
internal class MigrationStateFlatMapLatest(
    private val service: UserMigrationServiceImpl,
) : suspend (FlowCollector<SyncedData<UserMigration?>?>, ResourcePath?) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<SyncedData<UserMigration?>?>,
        path: ResourcePath?,
    ) {
        // A null path emits a single null; otherwise the store's reactive publisher is adapted
        // with asFlow.
        val upstream: Flow<SyncedData<UserMigration?>?> = when (path) {
            null -> flowOf(null)
            else -> service.syncedDataStore.load(path, SyncResources.USER_MIGRATION).asFlow()
        }

        // Suspends until that upstream completes or the caller cancels.
        collector.emitAll(upstream)
    }
}
