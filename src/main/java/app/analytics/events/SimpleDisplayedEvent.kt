/*
 * Has no fields; each report call triggers reportSimpleDisplayed once.
 */
package app.analytics.events

import app.factories.EventReporter

class SimpleDisplayedEvent : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportSimpleDisplayed()
    }
}
