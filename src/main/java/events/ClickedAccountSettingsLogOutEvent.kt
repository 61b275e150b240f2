package events

import analytics.events.ReportableEvent
import app.tracking.AnalyticsReporter

/**
 * Log out was tapped in the account settings; a plain class with no fields.
 */
class ClickedAccountSettingsLogOutEvent : ReportableEvent {

    override fun report(reporter: AnalyticsReporter) = reporter.onLogout()
}
