/*
 * Maps each Preferences snapshot to its stored snooze duration, sending null downstream when the
 * key is absent, so every upstream value yields one emission.
 */
package wall.migration

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class SnoozeDurationCollector(
    private val downstream: FlowCollector<Long?>,
): FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        downstream.emit(value[longPreferencesKey("migration_wall_snooze_duration")])
    }
}
