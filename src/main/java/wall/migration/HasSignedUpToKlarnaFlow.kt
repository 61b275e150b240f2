/*
 * Maps each Preferences snapshot from the upstream to the signed-up flag, taking the key from the
 * given storage so that this reader and the writer in RenviZaStorageImpl use the same key.
 */
package wall.migration

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HasSignedUpToKlarnaFlow(
    private val upstream: Flow<Preferences>,
    private val storage: RenviZaStorageImpl,
): Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            object : FlowCollector<Preferences> {
                override suspend fun emit(value: Preferences) {
                    // A missing key counts as false, so every snapshot yields exactly one
                    // emission.
                    collector.emit(value[storage.signedUpWithKlarnaKey] ?: false)
                }
            }
        )
    }
}
