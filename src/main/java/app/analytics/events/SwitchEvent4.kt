/*
 * Maps an integer selector to one of three reporter calls.
 */
package app.analytics.events

import app.factories.EventReporter

class SwitchEvent4(private val selector: Int) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        // 0 and 1 each select their own option. Any other value, such as 5 or -1, falls through to
        // option 2.
        when (selector) {
            0 -> reporter.reportSwitchEvent4Option0()
            1 -> reporter.reportSwitchEvent4Option1()
            else -> reporter.reportSwitchEvent4Option2()
        }
    }
}
