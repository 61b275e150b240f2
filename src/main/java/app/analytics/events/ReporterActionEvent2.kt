package app.analytics.events

import app.factories.Reporter

/**
 * Stateless like ReporterActionEvent, but reports reportReporterAction2 instead.
 */
class ReporterActionEvent2 : ReportableEvent {
    override fun report(reporter: Reporter) = reporter.reportReporterAction2()
}
