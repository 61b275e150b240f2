package offer.story

import app.card.content.CardContent
import offerevents.OfferLeft
import offerevents.OfferShown
import offer.open.OfferOpenSource
import app.tracking.EventSink

class OfferAnalyticsTracker(
    private val analytics: EventSink,
    private val offerSource: OfferOpenSource?
) {

    /**
     * Set on show and cleared on leave; null means no page is currently timed.
     */
    private var shownAtMillis: Long? = null

    /**
     * index must be a valid position in offer.pages, or the lookup throws.
     */
    fun onOfferLeft(offer: CardContent.Carousel2, index: Int) {
        // A leave with no earlier show, or a repeated leave, dispatches nothing.
        shownAtMillis?.let { start ->
            val duration = System.currentTimeMillis() - start
            shownAtMillis = null

            val left = OfferLeft(
                offer = offer,
                pageIndex = index,
                page = offer.pages[index],
                offerOpenSource = offerSource,
                durationMillis = duration
            )
            analytics.dispatch(left)
        }
    }

    fun onOfferShown(offer: CardContent.Carousel2, index: Int) {
        // A second show before a leave restarts timing and drops the earlier start.
        shownAtMillis = System.currentTimeMillis()

        val shown = OfferShown(
            offer = offer,
            page = offer.pages[index],
            pageIndex = index,
            offerOpenSource = offerSource
        )
        analytics.dispatch(shown)
    }
}
