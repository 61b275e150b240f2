package evvivel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import velvevia.entity.VelveViaConfig
import evvivel.VelveViaResult.VelveViaSupported

/**
 * Flow that transforms VelveViaConfig entities to VelveViaSupported results.
 *
 * Input: Flow<VelveViaConfig?> from storage
 * Output: Flow<VelveViaResult.VelveViaSupported?> - null when config is invalid/missing
 *
 * This flow:
 * 1. Filters out invalid configurations
 * 2. Validates all required fields are present
 * 3. Maps VelveViaConfig to VelveViaSupported
 * 4. Emits null for invalid/missing configurations
 */
class ValidConfigFlow(
    private val upstream: Flow<VelveViaConfig?>
) : Flow<VelveViaSupported?> {

    override suspend fun collect(collector: FlowCollector<VelveViaSupported?>) {
        upstream.collect { config ->
            val validResult = when {
                // A null or not-valid config maps to null, as does any missing endpoint or client
                // id.
                config?.isLoginAvailable != true -> {
                    null
                }
                config.authUrl == null -> {
                    null
                }
                config.tokenUrl == null -> {
                    null
                }
                config.endSessionUrl == null -> {
                    null
                }
                config.clientId == null -> {
                    null
                }
                else -> {
                    // The checks above smart-cast all four fields to non-null here.
                    ConfigFactory(
                        config.authUrl,
                        config.tokenUrl,
                        config.endSessionUrl,
                        config.clientId
                    )
                }
            }
            // Null is emitted rather than skipped, so downstream sees a config stop being usable.
            collector.emit(validResult)
        }
    }
}
