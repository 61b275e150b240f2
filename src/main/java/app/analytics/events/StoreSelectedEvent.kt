/*
 * Captures how a store was picked: provider, display source, whether it was a top store, and
 * index, scroll and search usage, then forwards them.
 */
package app.analytics.events

import app.factories.EventReporter
import dto.json.Provider2
import storeselection.StoreSelectionDisplaySource

internal data class StoreSelectedEvent(
    val provider: Provider2,
    val displaySource: StoreSelectionDisplaySource,
    val isTopStore: Boolean,
    val hasUsedIndex: Boolean?,
    val hasScrolled: Boolean,
    val hasUsedSearch: Boolean,
    val persistedSearchTerm: String?,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        // Named arguments keep the Boolean flags from being swapped; hasUsedIndex and
        // persistedSearchTerm may be null.
        reporter.reportStoreSelected(
            provider = provider,
            displaySource = displaySource,
            isTopStore = isTopStore,
            hasUsedIndex = hasUsedIndex,
            hasScrolled = hasScrolled,
            hasUsedSearch = hasUsedSearch,
            persistedSearchTerm = persistedSearchTerm,
        )
    }
}
