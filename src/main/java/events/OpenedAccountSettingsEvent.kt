package events

import analytics.events.ReportableEvent
import app.tracking.AnalyticsReporter

/**
 * The account settings screen was opened; a plain class with no fields.
 */
class OpenedAccountSettingsEvent : ReportableEvent {

    override fun report(reporter: AnalyticsReporter) = reporter.onSettingsOpened()
}
