package app.analytics.events

import app.factories.Reporter
import app.pass.Pass

/**
 * Mirrors PassAddedEvent, reporting the removed pass through reportPassDeleted instead.
 */
data class PassDeletedEvent(
    private val pass: Pass
) : ReportableEvent {
    override fun report(reporter: Reporter) {
        reporter.reportPassDeleted(pass)
    }
}
