/*
 * Maps an integer code to one of two reporter calls.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class CodedEvent(private val code: Int) : AnalyticsEvent {
    override fun report(reporter: AnalyticsReporter) {
        when (code) {
            // Only code 0 takes this branch; every other value, such as 7 or -1, reports other.
            0 -> reporter.reportCodeZero()
            else -> reporter.reportCodeOther()
        }
    }
}
