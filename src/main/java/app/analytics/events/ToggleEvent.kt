/*
 * Reports a toggle mode: 0 calls the primary reporter method, and any other value calls the
 * secondary one.
 */
package app.analytics.events

import app.factories.EventReporter

class ToggleEvent(val mode: Int) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        when (mode) {
            0 -> reporter.reportTogglePrimary()
            else -> reporter.reportToggleSecondary()
        }
    }
}
