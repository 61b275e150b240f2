/*
 * Carries the offer and the full page URL opened in a browser, and forwards both unchanged.
 */
package analytics.events

import app.card.content.CardContent
import app.tracking.AnalyticsReporter

data class OfferWebBrowserOpenedEvent(val offer: CardContent, val fullPageUrl: String): ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportOfferWebBrowserOpened(offer, fullPageUrl)
    }
}
