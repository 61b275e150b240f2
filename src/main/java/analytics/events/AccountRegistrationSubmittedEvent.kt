/*
 * Holds the auth source, auth method and optional funnel id of a submitted registration, and hands
 * all three unchanged to the reporter's submitted call.
 */
package analytics.events

import auth.AuthMethod
import auth.AuthSource
import app.tracking.AnalyticsReporter

data class AccountRegistrationSubmittedEvent(

        val authSource: AuthSource,
        val authMethod: AuthMethod,
        val funnelId: String?

) : ReportableEvent {

    override fun report(reporter: AnalyticsReporter) {

        reporter.accountRegistrationSubmitted(authSource, authMethod, funnelId)

    }

}
