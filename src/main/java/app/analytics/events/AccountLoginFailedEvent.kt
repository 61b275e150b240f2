/*
 * Carries a failed login's source, method, error and optional funnel id, and forwards them
 * unchanged to the reporter.
 */
package app.analytics.events

import accountrecovery.AuthMethod
import accountrecovery.AuthSource
import account.login.LoginError
import app.factories.EventReporter

internal data class AccountLoginFailedEvent(
    val authSource: AuthSource,
    val authMethod: AuthMethod,
    val error: LoginError,
    val funnelId: String?,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        // Positional call: argument order must match the reporter's parameters.
        reporter.reportAccountLoginFailed(authSource, authMethod, error, funnelId)
    }
}
