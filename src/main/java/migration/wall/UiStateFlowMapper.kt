/*
 * Turns a flow of Option values into a flow of booleans: true for each present value, false for
 * each empty one.
 */
package migration.wall

import common.monad.Option
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UiStateFlowMapper(private val upstream: Flow<Option<*>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect subscribes to upstream again and emits one boolean per value, with no
        // buffering.
        upstream.collect(UiStateFlowCollector(collector))
    }

    private class UiStateFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Option<*>> {
        override suspend fun emit(value: Option<*>) {
            collector.emit(value.isPresent)
        }
    }
}
