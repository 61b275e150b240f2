package migrate

import app.model.MigrationState
import kotlinx.coroutines.flow.Flow

/**
 * Both queries suspend, so callers must invoke them from a coroutine.
 */
interface MigrationService {
    fun start()

    suspend fun isMigrated(userId: Long): Boolean

    fun stateFlow(): Flow<MigrationState?>

    suspend fun needsMigration(): Boolean
}
