/*
 * Reports an option: 0 calls the primary reporter method, and every other value calls the
 * secondary one.
 */
package app.analytics.events

import app.factories.EventReporter

class OptionEvent(val option: Int) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        when (option) {
            0 -> reporter.reportOptionPrimary()
            else -> reporter.reportOptionSecondary()
        }
    }
}
