/*
 * Records one gift card use by appending a timestamped usage to the stored statistics and saving
 * the whole entry back.
 */
package app.usage

import app.extensions.toStoredTime
import app.mapping.toGpsLocation
import app.model.GiftCardUsageStatistics
import app.model.Usage
import sync.SyncedData
import app.sync.resources.SyncResources
import de.belnoza.syncclient.path.ResourcePath
import location.LocationState
import java.time.OffsetDateTime

class GiftCardUsageRecorder(val service: UsageTrackingServiceImpl, val resourcePath: ResourcePath) : io.reactivex.rxjava3.functions.BiFunction<SyncedData<*>, LocationState, Unit> {
    /**
     * Runs as the zipper of Single.zip once both the statistics and the location state have
     * arrived. It does the write as a side effect and returns Unit.
     */
    override fun apply(syncedGiftCardUsageStatistics: SyncedData<*>, locationState: LocationState) {
        // gpsLocation stays null when the device location is unknown, and time is the current
        // moment.
        val usage = Usage(
                gpsLocation = locationState.deviceLocation?.toGpsLocation(),
                time = toStoredTime(OffsetDateTime.now()),
                unknownFields = emptyMap()
        )
        // a missing statistics entry starts out empty
        val statistics = syncedGiftCardUsageStatistics.data as GiftCardUsageStatistics?
                ?: GiftCardUsageStatistics(emptyList(), emptyMap())
        service.syncedDataStore.save(
                SyncedData(resourcePath, statistics.copy(usages = statistics.usages.orEmpty() + usage)),
                SyncResources.GIFT_CARD_USAGE_STATISTICS
        )
    }
}
