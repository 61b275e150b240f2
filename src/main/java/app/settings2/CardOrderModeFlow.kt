/*
 * Turns each preferences snapshot from the source flow into a card list ordering mode. Collecting
 * this flow collects the source through a private collector, which reads the sort key, converts it
 * and passes the result downstream, so nothing is read until someone collects.
 */
package app.settings2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps stored preferences to the card list ordering mode, falling back to the default mode. */
class CardOrderModeFlow(
    private val source: Flow<Preferences>,
    private val settings: SettingsServiceImpl,
) : Flow<CardListOrderingMode> {
    override suspend fun collect(collector: FlowCollector<CardListOrderingMode>) {
        source.collect(CardOrderModeCollector(collector, settings))
    }

    private class CardOrderModeCollector(
        private val collector: FlowCollector<CardListOrderingMode>,
        private val settings: SettingsServiceImpl,
    ) : FlowCollector<Preferences> {
        /**
         * A missing sort key gives null, so the converter is skipped and DEFAULT_ORDER_MODE is
         * emitted. A stored string that matches no mode still goes through converter b, which
         * returns NAME for it.
         */
        override suspend fun emit(value: Preferences) {
            collector.emit(
                value[settings.sortKey]?.let(settings.orderModeConverter::b)
                    ?: SettingsServiceImpl.DEFAULT_ORDER_MODE,
            )
        }
    }
}
