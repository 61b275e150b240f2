package app.analytics.events

import app.factories.Reporter

/**
 * Carries no state, so every instance reports the identical call.
 */
class ReporterActionEvent : ReportableEvent {
    override fun report(reporter: Reporter) {
        reporter.reportReporterAction()
    }
}
