/*
 * Wraps the preferences flow so that each collection runs the source through a private collector,
 * which reads the legacy notifications key and emits one Boolean per snapshot.
 */
package app.settings2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps stored preferences to the legacy notifications flag, enabled when unset. */
class NotificationsEnabledLegacyFlow(
    private val source: Flow<Preferences>,
    private val settings: SettingsServiceImpl,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(NotificationsEnabledLegacyCollector(collector, settings))
    }

    private class NotificationsEnabledLegacyCollector(
        private val collector: FlowCollector<Boolean>,
        private val settings: SettingsServiceImpl,
    ) : FlowCollector<Preferences> {
        /**
         * An absent key emits true, so a store that never saved this flag reports notifications as
         * enabled.
         */
        override suspend fun emit(value: Preferences) {
            collector.emit(value[settings.notificationsEnabledLegacyKey] ?: true)
        }
    }
}
