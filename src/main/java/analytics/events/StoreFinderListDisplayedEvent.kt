/*
 * Reports how many stores a finder list showed for a provider, together with a display source that
 * may be null and is forwarded as is. This DisplaySource is the analytics.store type.
 */
package analytics.events

import analytics.store.DisplaySource
import app.tracking.AnalyticsReporter
import de.belnoza.belnoza.library.communication.dto.store_info.Provider

data class StoreFinderListDisplayedEvent(val provider: Provider,
                                         val numberOfDisplayedStores: Int,
                                         val displaySource: DisplaySource?): ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportStoreFinderListDisplayed(provider, numberOfDisplayedStores, displaySource)
    }
}
