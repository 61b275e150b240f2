package app.usage

import app.extensions.toStoredTime
import app.mapping.toGpsLocation
import app.model.PassUsageStatistics
import app.model.Usage
import sync.SyncedData
import app.sync.resources.SyncResources
import de.belnoza.syncclient.path.ResourcePath
import location.LocationState
import java.time.OffsetDateTime

/**
 * Appends one usage with the current time and, when known, the device location. The whole pass
 * statistics object is then saved back to resourcePath.
 */
class PassUsageRecorder(val service: UsageTrackingServiceImpl, val resourcePath: ResourcePath) : io.reactivex.rxjava3.functions.BiFunction<SyncedData<*>, LocationState, Unit> {
    override fun apply(syncedPassUsageStatistics: SyncedData<*>, locationState: LocationState) {
        val usage = Usage(
                gpsLocation = locationState.deviceLocation?.toGpsLocation(),
                time = toStoredTime(OffsetDateTime.now()),
                unknownFields = emptyMap()
        )
        // a missing statistics entry starts out empty
        val statistics = syncedPassUsageStatistics.data as PassUsageStatistics?
                ?: PassUsageStatistics(emptyList(), emptyMap())
        // copy keeps the other loaded fields unchanged, so only one usage is added per call.
        service.syncedDataStore.save(
                SyncedData(resourcePath, statistics.copy(usages = statistics.usages.orEmpty() + usage)),
                SyncResources.PASS_USAGE_STATISTICS
        )
    }
}
