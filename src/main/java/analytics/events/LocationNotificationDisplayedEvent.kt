/*
 * Records that a location notification was shown for an offer, which may be any CardContent, not
 * only a leaflet.
 */
package analytics.events

import app.card.content.CardContent
import app.tracking.AnalyticsReporter

data class LocationNotificationDisplayedEvent(
    val offer: CardContent,
) : ReportableEvent {
    public override fun report(reporter: AnalyticsReporter) {
        reporter.reportLocationNotificationDisplayed(offer)
    }
}
