/*
 * Passes a provider and an optional token to the reporter's card-shared call, in that order.
 */
package app.analytics.events

import app.factories.EventReporter
import dto.json.Provider

data class CardSharedEvent(
        val provider: Provider,
        val token: String?
) : ReportableEvent {
    override fun report(reporter: EventReporter) = reporter.reportCardShared(provider, token)
}
