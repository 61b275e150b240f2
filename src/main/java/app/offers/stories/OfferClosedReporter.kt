/*
 * Reports how long a story offer stayed open: it reads the gallery state, picks the offer at
 * offerIndex, takes wall-clock milliseconds since viewStartTime, clears the view model's stored
 * duration and tracks a timed event only for clickout product collections.
 */
package app.offers.stories

import androidx.activity.result.d_2
import androidx.lifecycle.m_2
import app.analytics.events.OfferTimedEvent
import app.offer.model.Offer
import de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryViewModel

class OfferClosedReporter(
    private val galleryViewModel: SelroNiaGalleryViewModel,
    private val offerIndex: Int,
    private val viewStartTime: Long
) {
    suspend fun report() {
        // getOrNull turns an out-of-range index into null, which skips tracking.
        val offer: Offer? = (d_2.j(m_2.a(galleryViewModel.state)) as SelroNiaGalleryUiState)
            .orderedOfferStories.getOrNull(offerIndex)

        val durationMs = System.currentTimeMillis() - viewStartTime

        // reset duration
        galleryViewModel.durationMs = null

        if (offer is Offer.ClickoutProductCollection) {
            galleryViewModel.analytics.track(
                OfferTimedEvent(
                    offer = offer,
                    storyContext = galleryViewModel.storyContext,
                    durationMs = durationMs
                )
            )
        }
    }
}
