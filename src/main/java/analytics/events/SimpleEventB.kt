/*
 * Has no state, so report only triggers the reporter's parameterless simple-event B call.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class SimpleEventB: ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportSimpleEventB()
    }
}
