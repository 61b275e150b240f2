/*
 * Chooses one of two reporter calls from an integer selector fixed at construction.
 */
package app.analytics.events

import app.factories.EventReporter

class SwitchEvent3(
    private val selector: Int
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        // A selector of 0 gives option 0. Every other value, negatives included, gives option 1.
        when (selector) {
            0 -> reporter.reportSwitchEvent3Option0()
            else -> reporter.reportSwitchEvent3Option1()
        }
    }
}
