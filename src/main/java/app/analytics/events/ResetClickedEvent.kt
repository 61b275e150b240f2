/*
 * Carries no data and only triggers the reporter's reset-clicked call.
 */
package app.analytics.events

import app.factories.EventReporter

class ResetClickedEvent : ReportableEvent {
    override fun report(reporter: EventReporter) = reporter.reportResetClicked()
}
