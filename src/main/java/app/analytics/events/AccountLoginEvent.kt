/*
 * Holds one account login's auth source, method and optional funnel id, and forwards them
 * unchanged to the reporter.
 */
package app.analytics.events

import auth.AuthMethod
import auth.AuthSource
import app.factories.EventReporter

class AccountLoginEvent(
    val authSource: AuthSource,
    val authMethod: AuthMethod,
    val funnelId: String? = null,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportAccountLogin(authSource, authMethod, funnelId)
    }
}
