/*
 * Reports a switch flag: 0 calls the primary reporter method, and any other value calls the
 * secondary one.
 */
package app.analytics.events

import app.factories.EventReporter

class SwitchEvent(val flag: Int) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        when (flag) {
            0 -> reporter.reportSwitchPrimary()
            else -> reporter.reportSwitchSecondary()
        }
    }
}
