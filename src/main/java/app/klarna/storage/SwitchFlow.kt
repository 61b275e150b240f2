package app.klarna.storage

import app.model.MigrationState
import velvevia.entity.VelveViaConfig
import migrate.MigrationStateMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Collects the source through the mapper selected by mode.
internal class SwitchFlow<T>(
    private val source: Flow<Any?>,
    private val mode: Int
) : Flow<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) {
        when (mode) {
            // Mode 0 requires T to be VelveViaConfig?; the unchecked casts cannot check that
            // here.
            0 -> source.collect(StateMapper(collector as FlowCollector<VelveViaConfig?>) as FlowCollector<Any?>)
            else -> source.collect(MigrationStateMapper<Any?>(collector as FlowCollector<MigrationState?>))
        }
    }
}
