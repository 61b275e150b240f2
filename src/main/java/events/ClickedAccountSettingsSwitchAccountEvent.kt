package events

import analytics.events.ReportableEvent
import app.tracking.AnalyticsReporter
import auth.AuthSource

/**
 * Switch account was tapped in the account settings, which opens the login from the account
 * source; a plain class with no fields.
 */
class ClickedAccountSettingsSwitchAccountEvent : ReportableEvent {

    override fun report(reporter: AnalyticsReporter) = reporter.reportAccountLoginStarted(AuthSource.ACCOUNT)
}
