/*
 * Data class around one offer, which report passes as a location notification display.
 */
package app.analytics.events

import app.factories.EventReporter
import offers.Offer

data class LocationNotificationDisplayedEvent(
    val offer: Offer
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportLocationNotificationDisplayed(offer)
    }
}
