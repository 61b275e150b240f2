/*
 * Measures how long a leaflet page is viewed. startViewTimer stores the start time and sends a
 * displayed event, and reportViewed later sends the elapsed time.
 */
package offer.story.leaflet

import app.analytics.events.LeafletOfferPageDisplayedEvent
import app.analytics.events.OfferPageSourceEvent
import app.events.offeropen.OfferOpenSource
import app.factories.EventSink
import app.offer.model.Offer

class OfferViewTracker(
    private val analytics: EventSink,
    private val context: OfferOpenSource,
) {
    /**
     * Null means no view is currently being timed.
     */
    private var viewStartTime: Long? = null

    fun startViewTimer(offer: Offer.Leaflet, pageNumber: Int) {
        viewStartTime = System.currentTimeMillis()
        analytics.dispatch(
            LeafletOfferPageDisplayedEvent(offer, pageNumber, offer.pages[pageNumber], context)
        )
    }

    fun reportViewed(offer: Offer.Leaflet, pageNumber: Int) {
        // Without a prior start nothing is sent. Clearing the start time makes a repeat report do
        // nothing. For example, a start at 1000 ms and a report at 4500 ms sends 3500 ms once.
        viewStartTime?.let { startedAt ->
            val timeSpentMillis = System.currentTimeMillis() - startedAt
            viewStartTime = null
            analytics.dispatch(
                OfferPageSourceEvent(offer, pageNumber, offer.pages[pageNumber], context, timeSpentMillis)
            )
        }
    }
}
