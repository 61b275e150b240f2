/*
 * Forwards a leaflet offer, its open source and the ids of the related offers shown to the
 * reporter. As a data class it compares the list by content, so mutating the list changes
 * equality.
 */
package app.analytics.events

import app.factories.EventReporter
import app.offer.model.Offer
import app.events.offeropen.OfferOpenSource
import java.util.ArrayList

data class LeafletNordaLioDisplayedEvent(
    val offer: Offer.Leaflet,
    val source: OfferOpenSource,
    val displayedRelatedOfferIds: ArrayList<String>

) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportLeafletNordaLioDisplayed(offer, source, displayedRelatedOfferIds)
    }
}
