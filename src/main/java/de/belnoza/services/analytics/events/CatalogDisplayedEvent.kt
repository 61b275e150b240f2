/*
 * Pairs an offer with an optional source and reports both through the reporter's catalog-displayed
 * method.
 */
package de.belnoza.services.analytics.events

import de.belnoza.communication.dto.offers.Offer
import de.belnoza.services.analytics.Reporter
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface

class CatalogDisplayedEvent(private val offer: Offer,
                            private val source: MixpanelInterface.BrataVexSource?): AnalyticsEvent {
    override fun report(reporter: Reporter) {
        // A null source is passed on as null.
        reporter.reportCatalogDisplayed(offer, source)
    }
}
