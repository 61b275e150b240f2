/*
 * Has no state, so report only triggers the reporter's parameterless simple-event A call.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class SimpleEventA: ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportSimpleEventA()
    }
}
