/*
 * Pairs a hint's content with its synced interaction record, filling in a blank record when none
 * is stored.
 */
package app.hints

import util.nonNullPair
import app.sync6.SyncedData
import de.belnoza.syncclient.path.ResourcePath
import app.model.HintInteraction

class WrappedHintMapper(val hint: HintContent, val path: ResourcePath) : io.reactivex.rxjava3.functions.Function<SyncedData<HintInteraction?>, HintPlus> {
    override fun apply(t: SyncedData<HintInteraction?>): HintPlus {
        // When nonNullPair yields null, a record with count 0, no timestamps and no extra data is
        // placed at the hint's own path. HintExpiryFilter then reads its missing timestamps as 0,
        // so the hint is never held back by recency.
        val interaction = t.nonNullPair()
            ?: SyncedData(path, HintInteraction(0L, null, null, null, null, emptyMap()))
        return HintPlus(hint, interaction)
    }
}
