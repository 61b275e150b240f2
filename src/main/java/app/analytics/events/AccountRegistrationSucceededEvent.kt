/*
 * Carries the auth source, auth method and optional funnel id of a successful registration. When
 * reported, it forwards them to the reporter's registration-succeeded call.
 */
package app.analytics.events

import accountrecovery.AuthMethod
import accountrecovery.AuthSource
import app.factories.EventReporter

data class AccountRegistrationSucceededEvent(
    private val authSource: AuthSource,
    private val authMethod: AuthMethod,
    private val funnelId: String? = null
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportAccountRegistrationSucceeded(authSource, authMethod, funnelId)
    }

    /**
     * Replaces the generated data-class toString, and prints the funnel id under the key funnelID
     * rather than under its property name.
     */
    override fun toString() = "AccountRegistrationSucceededEvent(" +
        "authSource=$authSource, " +
        "authMethod=$authMethod, " +
        "funnelID=$funnelId" +
        ")"
}
