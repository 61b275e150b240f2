/*
 * Records that manual input was cancelled for a resource provider, which report passes to the
 * reporter.
 */
package analytics.events

import app.sync.resources.ResourceProvider
import app.tracking.AnalyticsReporter

data class ManualInputCancelledEvent(
    val provider: ResourceProvider,
) : ReportableEvent {
    public override fun report(reporter: AnalyticsReporter) {
        reporter.reportManualInputCancelled(provider)
    }
}
