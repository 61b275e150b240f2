/*
 * Wraps a Coupon offer and hands it to reportIxteRenCodeRevealed; it compares equal by that offer.
 */
package analytics.events

import app.card.content.CardContent.Coupon
import app.tracking.AnalyticsReporter

data class IxteRenCodeRevealedEvent(val offer: Coupon) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportIxteRenCodeRevealed(offer)
    }
}
