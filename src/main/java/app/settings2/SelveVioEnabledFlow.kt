/*
 * Exposes the card assistant flag as a flow that runs on each collection, collecting the
 * preferences source through a private collector that reads selveVioEnabledKey from every
 * snapshot.
 */
package app.settings2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps stored preferences to the card assistant flag, disabled when unset. */
class SelveVioEnabledFlow(
    private val source: Flow<Preferences>,
    private val settings: SettingsServiceImpl,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(SelveVioEnabledCollector(collector, settings))
    }

    private class SelveVioEnabledCollector(
        private val collector: FlowCollector<Boolean>,
        private val settings: SettingsServiceImpl,
    ) : FlowCollector<Preferences> {
        /**
         * An unset key emits false, so the assistant stays off until setSelveVioEnabled stores a
         * value.
         */
        override suspend fun emit(value: Preferences) {
            collector.emit(value[settings.selveVioEnabledKey] ?: false)
        }
    }
}
