/*
 * Holds the same three values as the submitted event but forwards them to the reporter's succeeded
 * call, with funnelID allowed to be null.
 */
package analytics.events

import auth.AuthMethod
import auth.AuthSource
import app.tracking.AnalyticsReporter

data class AccountRegistrationSucceededEvent(
        val authSource: AuthSource,
        val authMethod: AuthMethod,
        val funnelID: String?
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.accountRegistrationSucceeded(authSource, authMethod, funnelID)
    }
}
