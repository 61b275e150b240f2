package migrate

import app.klarna.storage.SwitchFlow

/**
 * Both queries suspend, so callers must invoke them from a coroutine.
 */
interface MigrationService {
    fun start()

    suspend fun isMigrated(userId: Long): Boolean

    fun stateFlow(): SwitchFlow

    suspend fun needsMigration(): Boolean
}
