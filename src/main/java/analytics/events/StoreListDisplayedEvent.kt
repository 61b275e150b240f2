/*
 * Forwards only the store list display source; data class equality means that equal sources give
 * equal events.
 */
package analytics.events

import app.tracking.AnalyticsReporter
import events.storelist.StoreListDisplaySource

data class StoreListDisplayedEvent(val displaySource: StoreListDisplaySource): ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportStoreListDisplayed(displaySource)
    }
}
