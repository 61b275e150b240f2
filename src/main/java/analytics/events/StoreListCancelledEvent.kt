/*
 * Captures list interaction before cancelling: whether the index was used (nullable), whether the
 * list was scrolled, whether search was used and any persisted search term, all forwarded
 * unchanged.
 */
package analytics.events

import app.tracking.AnalyticsReporter

data class StoreListCancelledEvent(val hasUsedIndex: Boolean?,
                                   val hasScrolled: Boolean,
                                   val hasUsedSearch: Boolean,
                                   val persistedSearchTerm: String?): ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportStoreListCancelled(hasUsedIndex, hasScrolled, hasUsedSearch, persistedSearchTerm)
    }
}
