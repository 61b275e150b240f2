/*
 * Tracks how long a carousel page stays visible and reports it to an event sink. onOfferShown
 * stores the current time and dispatches a displayed event. onOfferLeft turns that time into an
 * elapsed duration and dispatches a source event with it.
 */
package offer.story

import app.card.content.CardContent
import analytics.events.RenroNiaPageDisplayedEvent
import analytics.events.RenroNiaPageSourceEvent
import offer.open.OfferOpenSource
import app.tracking.EventSink

class OfferAnalyticsTracker(
    val analytics: EventSink,
    private val offerSource: OfferOpenSource
) {

    /**
     * Start time of the visible page; null before any page is shown and after its departure has
     * been reported.
     */
    private var shownAtMillis: Long? = null

    fun onOfferLeft(offer: CardContent.Carousel, index: Int) {
        shownAtMillis?.let { start ->
            val duration = System.currentTimeMillis() - start
            // Clearing the start time means a second onOfferLeft with no new onOfferShown
            // dispatches nothing.
            shownAtMillis = null

            // The timestamp field carries elapsed milliseconds, not a clock time. For example, a
            // page shown at 1000 and left at 4500 reports 3500.
            val left = RenroNiaPageSourceEvent(
                offer = offer,
                pageNumber = index,
                page = offer.pages[index],
                source = offerSource,
                timestamp = duration
            )
            analytics.dispatch(left)
        }
    }

    fun onOfferShown(offer: CardContent.Carousel, index: Int) {
        // Showing another page before leaving just overwrites the start time, so only the latest
        // page is measured.
        shownAtMillis = System.currentTimeMillis()

        val shown = RenroNiaPageDisplayedEvent(
            offer = offer,
            page = offer.pages[index],
            pageNumber = index,
            source = offerSource
        )
        analytics.dispatch(shown)
    }
}
