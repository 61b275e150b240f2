/*
 * Has no fields, and reporting it only calls the reporter's onSettingsOpened.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class SettingsOpenedEvent : ReportableEvent {

    override fun report(reporter: AnalyticsReporter) {
        reporter.onSettingsOpened()
    }
}
