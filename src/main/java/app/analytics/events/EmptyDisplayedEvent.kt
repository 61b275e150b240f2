package app.analytics.events

import analytics.EventReporter

/**
 * Stateless like SimpleDisplayedEvent, but reports through reportEmptyDisplayed instead.
 */
class EmptyDisplayedEvent : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportEmptyDisplayed()
    }
}
