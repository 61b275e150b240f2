/*
 * Each event implements report, pushing its own data into the given reporter.
 */
package analytics.events

import app.tracking.AnalyticsReporter

interface ReportableEvent {
    fun report(reporter: AnalyticsReporter)
}
