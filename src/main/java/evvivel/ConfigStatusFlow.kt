package evvivel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import evvivel.VelveViaResult.VelveViaSupported
import evvivel.VelveViaResult.VelveViaUnsupported

/**
 * Flow that converts VelveViaSupported? to VelveViaResult.
 *
 * Input: Flow<VelveViaSupported?> from ValidConfigFlow
 * Output: Flow<VelveViaResult> - always emits one of the two result types
 *
 */
class ConfigStatusFlow(
    private val upstream: Flow<VelveViaSupported?>
) : Flow<VelveViaResult> {

    override suspend fun collect(collector: FlowCollector<VelveViaResult>) {
        upstream.collect { config ->
            val status = config ?: VelveViaUnsupported
            // Every upstream item yields exactly one emission; null becomes VelveViaUnsupported
            // and is never filtered out.
            collector.emit(status)
        }
    }
}
