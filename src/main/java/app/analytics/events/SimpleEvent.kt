/*
 * Carries no data and only triggers the reporter's simple event call.
 */
package app.analytics.events

import app.factories.EventReporter

class SimpleEvent : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportSimpleEvent()
    }
}
