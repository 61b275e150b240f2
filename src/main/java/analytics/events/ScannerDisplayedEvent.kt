/*
 * Reports that the scanner was shown, passing only its resource provider to the reporter.
 */
package analytics.events

import app.sync.resources.ResourceProvider
import app.tracking.AnalyticsReporter

data class ScannerDisplayedEvent(
        val provider: ResourceProvider
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.scannerDisplayed(provider)
    }
}
