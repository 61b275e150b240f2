package app.analytics.events

import app.factories.EventReporter
import app.store.StoreFinderDisplaySource
import de.belnoza.belnoza.library.communication.dto.store_info.Provider

/**
 * Reports a store list display with its provider and the number of stores shown. displaySource may
 * be null, and report forwards it as null without a fallback.
 */
data class StoreFinderListDisplayedEvent(
        val provider: Provider,
        val numberOfDisplayedStores: Int,
        val displaySource: StoreFinderDisplaySource?
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportStoreFinderListDisplayed(provider, numberOfDisplayedStores, displaySource)
    }
}
