/*
 * A stateless event whose report delegates, as an expression body, to reportReporterAction2.
 */
package app.analytics.events

import app.factories.EventReporter

class ReporterActionEvent2 : ReportableEvent {
    override fun report(reporter: EventReporter) = reporter.reportReporterAction2()
}
