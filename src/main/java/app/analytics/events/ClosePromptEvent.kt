/*
 * Reports a close prompt choice: 0 goes to the primary call, and every other value, negatives
 * included, goes to the secondary call.
 */
package app.analytics.events

import app.factories.EventReporter

class ClosePromptEvent(val choice: Int) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        when (choice) {
            0 -> reporter.reportClosePromptPrimary()
            else -> reporter.reportClosePromptSecondary()
        }
    }
}
