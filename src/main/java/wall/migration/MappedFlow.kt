/*
 * Wraps an untyped upstream flow and, when collected, casts both it and the downstream collector
 * to the types the chosen collector expects. The casts are unchecked, so the kind passed in must
 * match the upstream's real element type.
 */
package wall.migration

import app.card.content.CardContent
import if_.SelroNiaGalleryUiState
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import if_.SelroNiaMapNotNullCollector

// Collects the upstream through the collector selected by [kind]
internal class MappedFlow<T>(
    private val upstream: Flow<*>,
    private val kind: Int,
) : Flow<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) {
        // Any kind other than 0 goes through SelroNiaMapNotNullCollector.
        when (kind) {
            // Kind 0 reads the snooze duration from each Preferences snapshot, and
            // RenviZaStorageImpl passes its DataStore data with this kind.
            0 -> (upstream as Flow<Preferences>).collect(SnoozeDurationCollector(collector as FlowCollector<Long?>))
            else -> (upstream as Flow<SelroNiaGalleryUiState>).collect(SelroNiaMapNotNullCollector(collector as FlowCollector<CardContent>))
        }
    }
}
