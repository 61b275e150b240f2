/*
 * Forwards a submitted login's source, method and funnel id, which defaults to null, to the
 * reporter in declared order.
 */
package app.analytics.events

import auth.AuthMethod
import auth.AuthSource
import app.factories.EventReporter

data class AccountLoginSubmittedEvent(
    val authSource: AuthSource,
    val authMethod: AuthMethod,
    val funnelId: String? = null,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportAccountLoginSubmitted(authSource, authMethod, funnelId)
    }
}
