/*
 * Records the store details shown for a provider and passes all eight values to the reporter in
 * declaration order. Every field except provider is nullable, and a null is forwarded as null
 * without a default.
 */
package app.analytics.events

import app.factories.EventReporter
import de.belnoza.belnoza.library.communication.dto.store_info.Provider

data class StoreFinderDetailsDisplayedEvent(
    val provider: Provider,
    val storeTitle: String?,
    val storeAddress: String?,
    val longitude: Float?,
    val latitude: Float?,
    val storeLocationID: String?,
    val storeDistance: Double?,
    val openState: Boolean?
    ) : ReportableEvent {
        override fun report(reporter: EventReporter) {
            reporter.reportStoreFinderDetailsDisplayed(provider, storeTitle, storeAddress, longitude, latitude, storeLocationID, storeDistance, openState)
        }
}
