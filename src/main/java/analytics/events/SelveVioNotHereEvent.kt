/*
 * Records a SelveVio "not here" action for a resource provider, which is passed to the reporter
 * unchanged.
 */
package analytics.events

import app.sync.resources.ResourceProvider
import app.tracking.AnalyticsReporter

data class SelveVioNotHereEvent(
    val provider: ResourceProvider,
) : ReportableEvent {
    public override fun report(reporter: AnalyticsReporter) {
        reporter.reportSelveVioNotHere(provider)
    }
}
