package app.hints

import app.optional.orNull
import app.sync6.SyncedData
import de.belnoza.syncclient.path.ResourcePath
import app.model.HintInteraction

class WrappedHintMapper(val hint: HintContent, val path: ResourcePath) : b50.n_2<SyncedData<HintInteraction>, HintPlus> {
    override fun apply(t: SyncedData<HintInteraction>): HintPlus {
        // A hint never interacted with gets a zeroed record at its own path. The first save then
        // creates the stored record there.
        val interaction = t.orNull
            ?: SyncedData(path, HintInteraction(0L, null, null, null, null, emptyMap()))
        return HintPlus(hint, interaction)
    }
}
