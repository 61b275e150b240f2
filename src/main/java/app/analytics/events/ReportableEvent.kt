/*
 * Redeclares report from the base event interface so it takes this package's EventReporter.
 */
package app.analytics.events

import app.factories.EventReporter

interface ReportableEvent : analytics.events.ReportableEvent {
    override fun report(eventReporter: EventReporter)
}
