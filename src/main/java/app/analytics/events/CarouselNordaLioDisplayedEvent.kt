/*
 * Reports that a carousel offer was shown, along with where it was opened from and the ids of the
 * related offers shown with it.
 */
package app.analytics.events

import app.factories.EventReporter
import app.offer.model.Offer
import app.events.offeropen.OfferOpenSource

data class CarouselNordaLioDisplayedEvent(
    private val offer: Offer.Carousel,
    val source: OfferOpenSource,
    val displayedRelatedOfferIds: List<String>
) : ReportableEvent {

    override fun report(eventReporter: EventReporter) {
        eventReporter.carouselNordaLioDisplayed(offer, source, displayedRelatedOfferIds)
    }
}
