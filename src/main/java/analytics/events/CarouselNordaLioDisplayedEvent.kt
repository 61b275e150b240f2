/*
 * Holds a carousel offer, the source it was opened from and the IDs of the related offers shown,
 * and passes all three unchanged to the reporter.
 */
package analytics.events

import app.card.content.CardContent
import app.tracking.AnalyticsReporter
import offer.open.OfferOpenSource

data class CarouselNordaLioDisplayedEvent(val offer: CardContent.Carousel,
                                               val source: OfferOpenSource,
                                               val displayedRelatedOfferIds: ArrayList<String>): ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportCarouselNordaLioDisplayed(offer, source, displayedRelatedOfferIds)
    }
}
