package app.analytics.events

import app.factories.EventReporter

/**
 * The delete-account screen was shown to an account without credentials.
 */
class AnonymousDeleteAccountShownEvent(
    private val index: Int
) : ReportableEvent {

    override fun report(eventReporter: EventReporter) {
        eventReporter.reportAnonymousDeleteAccountShown()
    }
}
