/*
 * Passes on only MigrationState.None values from an untyped upstream flow, in their order, and
 * drops every other value.
 */
package migration.wall

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import wall.migration.MigrationState

class WallStateFilter(private val upstream: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(WallStateFilterCollector(collector))
    }

    private class WallStateFilterCollector(private val collector: FlowCollector<Any>) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // All other values, including other MigrationState variants, are dropped; if upstream
            // never emits None, the result is empty.
            if (value is MigrationState.None) {
                collector.emit(value)
            }
        }
    }
}
