/*
 * Forwards the claim token string to the reporter exactly as given, with no validation.
 */
package app.analytics.events

import app.factories.EventReporter

data class GiftCardClaimRequestedEvent(
    val claimToken: String,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportGiftCardClaimRequested(claimToken)
    }
}
