/*
 * Measures how long a carousel page stays visible. trackStoryStart records the start time and
 * dispatches a page-displayed event. trackStoryEnd dispatches a second event with the elapsed
 * milliseconds and clears the start time, so an end with no pending start sends nothing.
 */
package app.offers.carousel

import app.factories.EventSink
import app.analytics.events.RenroNiaPageDisplayedEvent
import app.analytics.events.RenroNiaPageSourceEvent
import app.offer.model.Offer
import app.events.offeropen.OfferOpenSource

class StoryViewTimer(
    private val analytics: EventSink,
    private val offerSource: OfferOpenSource?,
) {

    private var lastViewStartMillis: Long? = null

    fun trackStoryStart(offer: Offer.Carousel, pageIndex: Int) {
        // Calling start twice overwrites the time, so the duration counts from the latest start.
        lastViewStartMillis = System.currentTimeMillis()

        analytics.dispatch(
            RenroNiaPageDisplayedEvent(
                offer = offer,
                pageIndex = pageIndex,
                page = offer.pages[pageIndex],
                source = offerSource
            )
        )
    }

    fun trackStoryEnd(offer: Offer.Carousel, pageIndex: Int) {
        val startMillis = lastViewStartMillis ?: return
        val duration = (System.currentTimeMillis() - startMillis)
        lastViewStartMillis = null

        analytics.dispatch(
            RenroNiaPageSourceEvent(
                offer = offer,
                pageIndex = pageIndex,
                page = offer.pages[pageIndex],
                source = offerSource,
                durationMillis = duration
            )
        )
    }
}
