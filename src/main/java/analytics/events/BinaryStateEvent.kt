/*
 * Turns an integer code into one of two reporter calls.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class BinaryStateEvent(private val code: Int) : AnalyticsEvent {
    override fun report(reporter: AnalyticsReporter) {
        when (code) {
            // Only 0 reports on; any other value, such as 1 or -1, reports off.
            0 -> reporter.stateOn()
            else -> reporter.stateOff()
        }
    }
}
