package app.regions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits whether the farewell feature is available, defaulting to true when unset.
 */
class BooleanFlow(
    private val upstream: Flow<Boolean?>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collector gets its own wrapper over the stored flow.
        upstream.collect(BooleanCollector(collector))
    }

    /**
     * Forwards the stored availability, using true when it is unset.
     */
    class BooleanCollector(
        private val downstream: FlowCollector<Boolean>,
    ) : FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            // Unset storage counts as available; a stored false passes through unchanged.
            downstream.emit(value ?: true)
        }
    }
}
