/*
 * Holds no data, and reporting it only triggers the reporter's parameterless action call.
 */
package app.analytics.events

import app.factories.EventReporter

class ReporterActionEvent : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportReporterAction()
    }
}
