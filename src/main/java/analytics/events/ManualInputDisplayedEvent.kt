/*
 * Reports that manual input was displayed by passing the held ResourceProvider straight to
 * manualInputDisplayed.
 */
package analytics.events

import app.tracking.AnalyticsReporter
import app.sync.resources.ResourceProvider

data class ManualInputDisplayedEvent(private val provider: ResourceProvider) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.manualInputDisplayed(provider)
    }
}
