/*
 * Reports leaflet page views. trackPageStart sends a display event and records the time, and
 * trackPageExit sends a second event with how long the page was shown. Each exit is timed from the
 * latest start.
 */
package selronia.leaflet

import app.card.content.CardContent
import analytics.events.LeafletOfferPageDisplayedEvent
import analytics.events.LeafletOfferPageDisplayedWithDurationEvent
import offer.open.OfferOpenSource
import app.tracking.EventSink

class SelroNiaAnalytics(
    private val analytics: EventSink,
    private val openSource: OfferOpenSource
) {

    /**
     * Null when no page is being timed; an exit clears it, so a second exit without a new start
     * sends nothing.
     */
    private var startTimeMillis: Long? = null

    fun trackPageStart(offer: CardContent.Leaflet, pageIndex: Int) {
        startTimeMillis = System.currentTimeMillis()
        analytics.dispatch(
            LeafletOfferPageDisplayedEvent(
                offer = offer,
                pageNumber = pageIndex,
                page = offer.pages[pageIndex],
                source = openSource,
            )
        )
    }

    fun trackPageExit(offer: CardContent.Leaflet, pageIndex: Int) {
        val myStartTimeMillis = startTimeMillis ?: return
        val nowMs = System.currentTimeMillis()
        // A page started at 10000 ms and left at 13500 ms gives 3500 ms.
        val pageDisplayDurationMs = nowMs - myStartTimeMillis
        startTimeMillis = null
        analytics.dispatch(
            LeafletOfferPageDisplayedWithDurationEvent(
                offer = offer,
                pageNumber = pageIndex,
                page = offer.pages[pageIndex],
                source = openSource,
                elapsedMillis = pageDisplayDurationMs,
            )
        )
    }
}
