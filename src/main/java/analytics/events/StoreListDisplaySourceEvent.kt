package analytics.events

import app.tracking.AnalyticsReporter
import events.storelist.StoreListDisplaySource

/**
 * The store list was displayed, opened from [displaySource].
 */
data class StoreListDisplaySourceEvent(val displaySource: StoreListDisplaySource) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) = reporter.reportStoreListDisplayed(displaySource)
}
