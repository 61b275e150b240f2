package wall.migration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Decides which RenviZa (migration) wall the user sees and records what the user did with it.
 */
interface RenviZaController {

    /**
     * The wall to show; the last value is replayed to new subscribers.
     */
    val wallVariantFlow: SharedFlow<MigrationState>

    /**
     * Records that the wall was shown now.
     */
    suspend fun markViewed()

    fun getEnvironment(): Flow<MigrationEnvironment>

    /**
     * Records a Klarna sign-up made from the wall.
     */
    suspend fun userSignedUpWithKlarna()

    /**
     * Starts moving the user's data.
     */
    suspend fun migrate()
}
