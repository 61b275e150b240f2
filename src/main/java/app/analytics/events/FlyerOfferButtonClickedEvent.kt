/*
 * Forwards a clicked flyer offer to the reporter; only the Flyer subtype of Offer is accepted.
 */
package app.analytics.events

import app.factories.EventReporter
import app.offer.model.Offer

internal data class FlyerOfferButtonClickedEvent(
    val offer: Offer.Flyer,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportFlyerOfferButtonClicked(offer = offer)
    }
}
