package analytics.events

import app.tracking.AnalyticsReporter
import auth.AuthSource

/**
 * Sent when the sign-up hub is shown, with the place it was opened from.
 */
data class AuthSourceRejectedEvent(val authSource: AuthSource) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.onAuthScreenShown(authSource)
    }
}
