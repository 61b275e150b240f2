package events

import analytics.events.ReportableEvent
import app.tracking.AnalyticsReporter

/**
 * The advanced settings screen was opened; a plain class with no fields.
 */
class SettingsAdvancedScreenEvent : ReportableEvent {

    override fun report(reporter: AnalyticsReporter) = reporter.reportSettingsAdvancedOpened()
}
