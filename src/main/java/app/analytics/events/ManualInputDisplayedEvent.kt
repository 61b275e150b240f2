/*
 * Forwards the provider whose manual input screen was shown to reportManualInputDisplayed.
 */
package app.analytics.events

import app.factories.EventReporter
import dto.json.Provider2

internal data class ManualInputDisplayedEvent(
    val provider: Provider2,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportManualInputDisplayed(provider = provider)
    }
}
