package wall.migration

import app.config.remote.WallConfigType
import kotlinx.coroutines.flow.Flow

/**
 * Stored state of the migration wall ("RenviZa"): visit and snooze times, the wall config
 * override, the Klarna sign-up flag and the feature switches.
 */
interface RenviZaStorage {

    /** Time of the first wall visit; Long.MAX_VALUE before the wall was seen. */
    val initialVisitTime: Flow<Long>

    /** Whether the user signed up with Klarna after visiting the wall. */
    val hasSignedUpWithKlarna: Flow<Boolean>

    /** Time the wall was last viewed; null if never. */
    val lastWallViewTime: Flow<Long?>

    /** Stored snooze duration in milliseconds; null when none is stored. */
    val wallSnoozeDuration: Flow<Long?>

    suspend fun markSignedUpWithKlarna()

    suspend fun setInitialVisitTime(value: Long)

    suspend fun setAppLaunchCountAtWallView(value: Long)

    suspend fun setLastWallViewTime(value: Long)

    /** Null clears the override. */
    suspend fun setOverrideWallConfigType(value: WallConfigType?)

    /** The stored wall config override; null when none is stored. */
    fun getMigrationStateFlow(): Flow<WallConfigType?>

    /** Null when nothing is stored. */
    fun getFarewellFeatureAvailableFlow(): Flow<Boolean?>

    /** Null clears the stored value. */
    suspend fun setRelaxedMigrationEnabled(value: Boolean?)

    /** Null when nothing is stored. */
    fun getRelaxedMigrationEnabledFlow(): Flow<Boolean?>
}
