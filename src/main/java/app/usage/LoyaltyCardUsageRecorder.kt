/*
 * Records one loyalty card use by appending a new usage to the card's statistics and saving the
 * whole entry back under LOYALTY_CARD_USAGE_STATISTICS.
 */
package app.usage

import app.extensions.toStoredTime
import app.mapping.toGpsLocation
import app.model.LoyaltyCardUsageStatistics
import app.model.Usage
import sync.SyncedData
import app.sync.resources.SyncResources
import de.belnoza.syncclient.path.ResourcePath
import location.LocationState
import java.time.OffsetDateTime

class LoyaltyCardUsageRecorder(val service: UsageTrackingServiceImpl, val resourcePath: ResourcePath) : io.reactivex.rxjava3.functions.BiFunction<SyncedData<*>, LocationState, Unit> {
    override fun apply(syncedLoyaltyCardUsageStatistics: SyncedData<*>, locationState: LocationState) {
        // When there is no device location, the usage gets no GPS entry.
        val usage = Usage(
                gpsLocation = locationState.deviceLocation?.toGpsLocation(),
                time = toStoredTime(OffsetDateTime.now()),
                unknownFields = emptyMap()
        )
        // a missing statistics entry starts out empty
        val statistics = syncedLoyaltyCardUsageStatistics.data as LoyaltyCardUsageStatistics?
                ?: LoyaltyCardUsageStatistics(emptyList(), emptyMap())
        // copy keeps every other field of the statistics. A null usage list counts as empty, so
        // the first use yields a one-element list written to resourcePath.
        service.syncedDataStore.save(
                SyncedData(resourcePath, statistics.copy(usages = statistics.usages.orEmpty() + usage)),
                SyncResources.LOYALTY_CARD_USAGE_STATISTICS
        )
    }
}
