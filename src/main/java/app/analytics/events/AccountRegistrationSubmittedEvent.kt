/*
 * Carries the auth source, auth method and optional funnel id of a submitted registration. When
 * reported, it hands all three unchanged to the reporter's registration-submitted call.
 */
package app.analytics.events

import accountrecovery.AuthMethod
import accountrecovery.AuthSource
import app.factories.EventReporter

data class AccountRegistrationSubmittedEvent(
    private val authSource: AuthSource,
    private val authMethod: AuthMethod,
    private val funnelId: String? = null
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportAccountRegistrationSubmitted(authSource, authMethod, funnelId)
    }
}
