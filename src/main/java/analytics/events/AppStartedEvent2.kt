/*
 * Has no fields, and reporting it only calls reportAppStarted.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class AppStartedEvent2 : ReportableEvent {

    override fun report(reporter: AnalyticsReporter) = reporter.reportAppStarted()
}
