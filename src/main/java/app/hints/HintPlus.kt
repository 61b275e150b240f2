/*
 * Pairs a hint's content with the synced record of the user's interaction with that hint.
 */
package app.hints

import app.sync6.SyncedData
import app.model.HintInteraction

data class HintPlus(
    val hint: HintContent,
    val interaction: SyncedData<HintInteraction>
)
