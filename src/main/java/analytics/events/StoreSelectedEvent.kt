/*
 * Records a store pick with its provider, display source and top-store flag, plus the same
 * interaction flags and search term as StoreListCancelledEvent, and forwards all seven values in
 * order.
 */
package analytics.events

import analytics.store2.DisplaySource
import app.sync.resources.ResourceProvider
import app.tracking.AnalyticsReporter

data class StoreSelectedEvent(val provider: ResourceProvider,
                              val displaySource: DisplaySource,
                              val isTopStore: Boolean,
                              val hasUsedIndex: Boolean?,
                              val hasScrolled: Boolean,
                              val hasUsedSearch: Boolean,
                              val persistedSearchTerm: String?): ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportStoreSelected(provider, displaySource, isTopStore, hasUsedIndex, hasScrolled, hasUsedSearch, persistedSearchTerm)
    }
}
