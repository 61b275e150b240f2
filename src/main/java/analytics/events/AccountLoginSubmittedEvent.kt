/*
 * Carries a submitted login's auth source, auth method and optional funnel id, and passes them to
 * reportAccountLoginSubmitted.
 */
package analytics.events

import auth.AuthMethod
import auth.AuthSource
import app.tracking.AnalyticsReporter

data class AccountLoginSubmittedEvent(val authSource: AuthSource, val authMethod: AuthMethod, val funnelId: String?) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportAccountLoginSubmitted(authSource, authMethod, funnelId)
    }
}
