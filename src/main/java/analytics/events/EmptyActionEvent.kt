/*
 * A field-less event that only calls the reporter's empty-action hook.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class EmptyActionEvent : ReportableEvent {
    public override fun report(reporter: AnalyticsReporter) {
        reporter.reportEmptyAction()
    }
}
