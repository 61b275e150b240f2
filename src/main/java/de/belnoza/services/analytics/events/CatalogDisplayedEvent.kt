package de.belnoza.services.analytics.events

import de.belnoza.communication.dto.offers.Offer
import de.belnoza.services.analytics.Reporter
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterfac0r

/**
 * The source may be null. It is forwarded as null and is not replaced by a default.
 */
class CatalogDisplayedEvent(private val offer: Offer,
                            private val source: MixpanelInterfac0r.BrataVexSource?): AnalyticsEvent {
    override fun report(reporter: Reporter) {
        reporter.reportCatalogDisplayed(offer, source)
    }
}
