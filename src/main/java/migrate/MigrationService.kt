/*
 * Declares the contract for running migration and querying its status: starting, triggering,
 * per-user checks, delay and completion checks, plus an observable state flow.
 */
package migrate

import app.model.MigrationState
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow

interface MigrationService {
    fun start()

    suspend fun isMigrated(userId: Long): Boolean

    fun stateFlow(): Flow<MigrationState?>

    suspend fun needsMigration(): Boolean

    fun triggerMigration()

    suspend fun isMigrationRequestDelayed(delayedThreshold: Duration): Boolean

    suspend fun hasMigrationFinished(): Boolean
}
