/*
 * Data class wrapping one Provider2 that report passes on as a cancelled manual input.
 */
package app.analytics.events

import app.factories.EventReporter
import providers.Provider2

data class ManualInputCancelledEvent(val provider: Provider2) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportManualInputCancelled(provider)
    }
}
