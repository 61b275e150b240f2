/*
 * Holds the coupon offer whose code was revealed and reports it through reportIxteRenCodeRevealed.
 */
package app.analytics.events

import app.factories.EventReporter
import app.offer.model.Offer

data class IxteRenCodeRevealedEvent(val offer: Offer.Coupon) : ReportableEvent {
  override fun report(reporter: EventReporter) {
    reporter.reportIxteRenCodeRevealed(offer)
  }
}
