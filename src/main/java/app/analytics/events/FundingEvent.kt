/*
 * Passes an auth source, auth method and optional funnel id to the reporter's funding call. As a
 * plain class, two instances compare by identity.
 */
package app.analytics.events

import accountrecovery.AuthMethod
import accountrecovery.AuthSource
import app.factories.EventReporter

class FundingEvent(
    private val authSource: AuthSource,
    private val authMethod: AuthMethod,
    private val funnelId: String? = null
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportFunding(authSource, authMethod, funnelId)
    }
}
