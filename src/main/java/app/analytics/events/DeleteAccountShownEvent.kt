package app.analytics.events

import app.factories.EventReporter

/**
 * The delete-account screen was shown to a registered account, with whether it holds gift cards
 * and whether payment is set up.
 */
class DeleteAccountShownEvent(
    private val hasGiftCards: Boolean,
    private val hasPayment: Boolean,
) : ReportableEvent {

    override fun report(eventReporter: EventReporter) {
        eventReporter.reportDeleteAccountShown(hasGiftCards, hasPayment)
    }
}
