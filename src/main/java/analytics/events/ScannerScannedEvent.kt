/*
 * Records a successful scan for a resource provider, together with the scan's duration in
 * milliseconds, and passes both to the reporter.
 */
package analytics.events

import app.sync.resources.ResourceProvider
import app.tracking.AnalyticsReporter

data class ScannerScannedEvent(
    val provider: ResourceProvider,
    val scanDurationMillis: Long,
) : ReportableEvent {
    public override fun report(reporter: AnalyticsReporter) {
        reporter.reportScannerScanned(provider, scanDurationMillis)
    }
}
