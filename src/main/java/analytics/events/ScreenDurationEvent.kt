/*
 * Pairs a screen id with a duration in milliseconds and passes both to reportScreenDuration.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class ScreenDurationEvent(val screenId: Int, val durationMillis: Long) : ReportableEvent {

    override fun report(reporter: AnalyticsReporter) {
        reporter.reportScreenDuration(screenId, durationMillis)
    }
}
