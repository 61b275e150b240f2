/*
 * Carries no data. Each report makes one simpleEvent call on the reporter.
 */
package app.analytics.events

import app.factories.EventReporter

class SimpleEvent2 : ReportableEvent {

    override fun report(eventReporter: EventReporter) {
        eventReporter.simpleEvent()
    }
}
