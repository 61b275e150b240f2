package analytics.events

import app.tracking.AnalyticsReporter

/**
 * The store list was left without picking a provider; carries the search state at that moment.
 */
data class SearchDismissedEvent(
    val hasUsedIndex: Boolean?,
    val hasScrolled: Boolean,
    val hasUsedSearch: Boolean,
    val persistedSearchTerm: String?,
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) =
        reporter.reportStoreListCancelled(hasUsedIndex, hasScrolled, hasUsedSearch, persistedSearchTerm)
}
