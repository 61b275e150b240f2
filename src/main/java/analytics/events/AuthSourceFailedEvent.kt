package analytics.events

import app.tracking.AnalyticsReporter
import auth.AuthMethod
import auth.AuthSource

/**
 * Sent when a registration screen opens, before any token is submitted.
 */
data class AuthSourceFailedEvent(
    val analyticsAuthSource: AuthSource,
    val method: AuthMethod,
    val sessionId: String?,
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.onAuthFlowStarted(analyticsAuthSource, method, sessionId.orEmpty())
    }
}
