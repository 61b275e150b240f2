/*
 * Carries a failed login's auth source, auth method, error type and optional funnel id, and passes
 * all four to reportAccountLoginFailed.
 */
package analytics.events

import auth.AuthMethod
import auth.AuthSource
import app.error.ErrorType
import app.tracking.AnalyticsReporter

data class AccountLoginFailedEvent(val authSource: AuthSource, val authMethod: AuthMethod, val error: ErrorType, val funnelId: String?) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportAccountLoginFailed(authSource, authMethod, error, funnelId)
    }
}
