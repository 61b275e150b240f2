package app.analytics.events

import app.factories.EventReporter

/**
 * Reports a cancelled store list with scroll, search and index use and the kept search term.
 * hasUsedIndex alone among the flags may be null.
 */
data class StoreListCancelledEvent(
        val hasUsedIndex: Boolean?,
        val hasScrolled: Boolean,
        val hasUsedSearch: Boolean,
        val persistedSearchTerm: String?
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportStoreListCancelled(hasUsedIndex, hasScrolled, hasUsedSearch, persistedSearchTerm)
    }
}
