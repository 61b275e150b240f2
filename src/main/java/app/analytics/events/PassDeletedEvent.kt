/*
 * Hands the deleted pass to the reporter's pass-deleted call when report is invoked.
 */
package app.analytics.events

import app.factories.EventReporter
import app.pass.Pass

data class PassDeletedEvent(
    private val pass: Pass
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportPassDeleted(pass)
    }
}
