/*
 * Hands the added pass to the reporter's onPassAdded hook when it is reported.
 */
package app.analytics.events

import app.factories.EventReporter
import app.pass.Pass

data class PassAddedEvent(
    private val pass: Pass
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.onPassAdded(pass)
    }
}
