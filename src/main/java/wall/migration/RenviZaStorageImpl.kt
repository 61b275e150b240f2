/*
 * Keeps the migration wall's state in a Preferences DataStore. Each read is a flow mapped from
 * dataStore.data, so collectors see every later edit. Each write runs inside edit, which applies
 * its change atomically. The snooze-duration and signed-up reads are built by MappedFlow and
 * HasSignedUpToKlarnaFlow, and the latter reads its key through this instance.
 */
package wall.migration

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.config.remote.WallConfigType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * A [DataStore] based implementation of [RenviZaStorage]
 */
internal class RenviZaStorageImpl(
    private val dataStore: DataStore<Preferences>,
) : RenviZaStorage {

    private val initialVisitTimeKey = longPreferencesKey("migration_wall_initial_visit_time_v1")

    /**
     * Internal so HasSignedUpToKlarnaFlow reads the same key that
     * setUserSignedUpToKlarnaAfterRenviZaVisit writes.
     */
    internal val signedUpWithKlarnaKey = booleanPreferencesKey("user_signed_up_with_klarna")

    /**
     * This private key is written only by setAppLaunchCountAtWallView, and no flow in this class
     * reads it.
     */
    private val firstVisitSessionCountKey = longPreferencesKey("migration_wall_first_visit_session_count")

    /**
     * Holds the WallConfigType constant's name, which getMigrationStateFlow turns back into the
     * enum with valueOf.
     */
    private val wallConfigTypeKey = stringPreferencesKey("wall_config_type")

    private fun relaxedMigrationEnabledKey(): Preferences.Key<Boolean> {
        return booleanPreferencesKey("relaxed_migration_enabled")
    }

    /**
     * A null value removes the key instead of storing it, so getRelaxedMigrationEnabledFlow emits
     * null again afterwards.
     */
    private fun MutablePreferences.applyRelaxedMigrationEnabled(`value`: Boolean?) {
        if (value == null) { // removing value
            this.remove(relaxedMigrationEnabledKey())
        } else {
            this[relaxedMigrationEnabledKey()] = value
        }
    }

    override suspend fun setRelaxedMigrationEnabled(`value`: Boolean?) {
        this.dataStore.edit { it.applyRelaxedMigrationEnabled(value) }
    }

    override fun getMigrationStateFlow(): Flow<WallConfigType?> {
        // valueOf throws for a stored name that matches no constant, and a read failure from the
        // DataStore also throws. In either case catch emits null once, and the flow then completes
        // instead of following later edits.
        return this.dataStore.data.map { it[wallConfigTypeKey]?.let(WallConfigType::valueOf) }.catch { emit(null) }
    }

    override fun getRelaxedMigrationEnabledFlow(): Flow<Boolean?> {
        return this.dataStore.data.map { it[relaxedMigrationEnabledKey()] }
    }

    override val wallSnoozeDuration: Flow<Long?>
        get() {
            // Kind 0 makes MappedFlow collect through SnoozeDurationCollector, which emits null
            // while its key is absent.
            return MappedFlow(this.dataStore.data, 0)
        }

    override val initialVisitTime: Flow<Long>
        get() {
            // While no initial visit time is stored this emits Long.MAX_VALUE, so it never emits
            // null.
            return this.dataStore.data.map { it[initialVisitTimeKey] ?: Long.MAX_VALUE }
        }

    override suspend fun setAppLaunchCountAtWallView(`value`: Long) {
        this.dataStore.edit {
            it[this.firstVisitSessionCountKey] = value
        }
    }

    private fun MutablePreferences.applyWallConfigType(`value`: WallConfigType?) {
        if (value == null) { // removing value
            this.remove(wallConfigTypeKey)
        } else {
            this[wallConfigTypeKey] = value.name
        }
    }

    override suspend fun setOverrideWallConfigType(`value`: WallConfigType?) {
        this.dataStore.edit { it.applyWallConfigType(value) }
    }

    override suspend fun setInitialVisitTime(`value`: Long) {
        this.dataStore.edit {
            it[this.initialVisitTimeKey] = value
        }
    }

    override fun getFarewellFeatureAvailableFlow(): Flow<Boolean?> {
        return this.dataStore.data.map { it[booleanPreferencesKey("farewell_feature_available")] }
    }

    override val hasSignedUpWithKlarna: Flow<Boolean>
        get() {
            // Passing this lets the flow read signedUpWithKlarnaKey, the same key
            // markSignedUpWithKlarna writes.
            return HasSignedUpToKlarnaFlow(this.dataStore.data, this)
        }

    override val lastWallViewTime: Flow<Long?>
        get() {
            // The last view time lives under the snooze-time key, which is separate from the
            // snooze-duration key.
            return this.dataStore.data.map { it[longPreferencesKey("migration_wall_snooze_time")] }
        }

    override suspend fun setLastWallViewTime(`value`: Long) {
        this.dataStore.edit {
            it[longPreferencesKey("migration_wall_snooze_time")] = value
        }
    }

    override suspend fun markSignedUpWithKlarna() {
        // This only ever sets the flag to true, and nothing in this class clears it.
        this.dataStore.edit {
            it[this.signedUpWithKlarnaKey] = true
        }
    }
}
