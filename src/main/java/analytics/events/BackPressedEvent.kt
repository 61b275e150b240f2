/*
 * Has no fields, and reporting it only calls reportBackPressed.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class BackPressedEvent : ReportableEvent {

    override fun report(reporter: AnalyticsReporter) = reporter.reportBackPressed()
}
