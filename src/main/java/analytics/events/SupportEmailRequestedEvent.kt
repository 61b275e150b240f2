/*
 * Records a support email request, with a SupportEmailSource that defaults to SETTINGS when the
 * caller gives none.
 */
package analytics.events

import app.support.SupportEmailSource
import app.tracking.AnalyticsReporter

data class SupportEmailRequestedEvent(
    val supportEmailSource: SupportEmailSource = SupportEmailSource.SETTINGS
) : ReportableEvent {

    override fun report(reporter: AnalyticsReporter) {
        reporter.reportSupportEmailRequested()
    }
}
