/*
 * Reports how many offers were shown for a resource provider; as a data class, an equal provider
 * and count make equal events.
 */
package analytics.events

import app.sync.resources.ResourceProvider
import app.tracking.AnalyticsReporter

data class OfferListDisplayedForProviderEvent(val provider: ResourceProvider, val numberOfOffers: Int): ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportOfferListDisplayedForProvider(provider, numberOfOffers)
    }
}
