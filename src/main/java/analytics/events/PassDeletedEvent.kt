/*
 * Wraps a deleted pass and hands it to reportPassDeleted.
 */
package analytics.events

import app.pass.Pass
import app.tracking.AnalyticsReporter

data class PassDeletedEvent(val pass: Pass) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportPassDeleted(pass)
    }
}
