/*
 * Describes a store details view and forwards it to onStoreLocationShown, which takes the fields
 * in a different order than the constructor declares them.
 */
package analytics.events

import app.tracking.AnalyticsReporter
import de.belnoza.belnoza.library.communication.dto.store_info.Provider

data class StoreFinderDetailsDisplayedEvent(
        val provider: Provider,
        val storeTitle: String?,
        val storeAddress: String?,
        val longitude: Float?,
        val latitude: Float?,
        val storeLocationID: String?,
        val storeDistance: Double?,
        val openState: Boolean?): ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        // A null location ID, title or address becomes an empty string through orEmpty.
        // Coordinates, distance and open state stay nullable, and latitude is passed before
        // longitude.
        reporter.onStoreLocationShown(provider, storeLocationID.orEmpty(), storeTitle.orEmpty(), latitude, longitude, storeAddress.orEmpty(), storeDistance, openState)
    }
}
