/*
 * Wraps an added pass and hands it to the reporter's onPassAdded.
 */
package analytics.events

import app.pass.Pass
import app.tracking.AnalyticsReporter

data class PassAddedEvent(val pass: Pass) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.onPassAdded(pass)
    }
}
