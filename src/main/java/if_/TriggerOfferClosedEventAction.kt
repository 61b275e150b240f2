/*
 * Reports how long a clickout product offer stayed open. It reads the gallery's first UI state,
 * looks up the story at the stored index and measures the time elapsed since the start timestamp.
 */
package if_

import analytics.events.OfferOpenTimedEvent
import androidx.lifecycle.asFlow
import app.card.content.CardContent
import de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryViewModel
import kotlinx.coroutines.flow.first

class TriggerOfferClosedEventAction(
    private val viewModel: SelroNiaGalleryViewModel,
    private val offerIndex: Int,
    private val startTimeMillis: Long
) {
    suspend operator fun invoke() {
        // Waits for the first state value and expects it to be an SelroNiaGalleryUiState.
        val uiState = viewModel.uiStates.asFlow().first() as SelroNiaGalleryUiState

        val story = uiState.orderedOfferStories.getOrNull(offerIndex)
        val duration = System.currentTimeMillis() - startTimeMillis

        // The last viewed time is cleared before any dispatch, whatever the story type and even
        // when the index is out of range.
        viewModel.lastViewedTime = null

        if (story != null) {
            // Only clickout product collections produce a timed event, and every other type is
            // ignored.
            if (story is CardContent.ClickoutProductCollection) {
                val event = OfferOpenTimedEvent(story, viewModel.openSource, duration)
                viewModel.analytics.dispatch(event)
            }
        }
    }
}
