/*
 * Has no fields, and reporting it only calls reportPassListOpened.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class PassListOpenedEvent : ReportableEvent {

    override fun report(reporter: AnalyticsReporter) {
        reporter.reportPassListOpened()
    }
}
