/*
 * Carries the details of a failed account registration and passes them in declared order to the
 * reporter's registration-failure callback; funnelId may be null and goes through as-is.
 */
package analytics.events

import analytics.accountregistration.AccountRegistrationError
import app.tracking.AnalyticsReporter
import auth.AuthMethod
import auth.AuthSource

data class AccountRegistrationFailedEvent(
    val authSource: AuthSource,
    val authMethod: AuthMethod,
    val error: AccountRegistrationError,
    val funnelId: String?
) : AnalyticsEvent {
    override fun report(reporter: AnalyticsReporter) =
        reporter.onAccountRegistrationFailed(authSource, authMethod, error, funnelId)
}
