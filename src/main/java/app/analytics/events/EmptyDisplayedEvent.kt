/*
 * Carries no data; each report call triggers reportEmptyDisplayed once.
 */
package app.analytics.events

import app.factories.EventReporter

class EmptyDisplayedEvent : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportEmptyDisplayed()
    }
}
