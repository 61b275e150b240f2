/*
 * Chooses one of two reporter calls by selector, with no other data sent.
 */
package app.analytics.events

import app.factories.EventReporter

class SwitchEvent2(private val selector: Int) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        // Only 0 selects option 0. Any other value, such as 1, 7 or -1, reports option 1.
        when (selector) {
            0 -> reporter.reportSwitchEvent2Option0()
            else -> reporter.reportSwitchEvent2Option1()
        }
    }
}
