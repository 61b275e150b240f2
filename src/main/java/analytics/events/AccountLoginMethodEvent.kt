/*
 * Carries a login's auth source, chosen auth method and optional funnel id, and passes the three
 * to reportAccountLoginMethod.
 */
package analytics.events

import auth.AuthMethod
import auth.AuthSource
import app.tracking.AnalyticsReporter

class AccountLoginMethodEvent(private val authSource: AuthSource, private val authMethod: AuthMethod, private val funnelId: String?) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportAccountLoginMethod(authSource, authMethod, funnelId)
    }
}
