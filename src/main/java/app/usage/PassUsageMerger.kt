/*
 * Appends one usage record, holding the current device location and time, to synced pass usage
 * statistics and saves the result under a fixed resource path. Each call adds exactly one entry.
 */
package app.usage

import app.asset.toLocationData
import app.sync6.SyncedData
import app.location.wifi.LocationState
import app.util4.toTimestamp
import b50.b_2
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ExtensionKeys
import app.model.PassUsageStatistics
import model.Usage
import java.time.OffsetDateTime

internal class PassUsageMerger(
    private val store: UsageTrackingServiceImpl,
    private val path: ResourcePath,
) : b_2<SyncedData<PassUsageStatistics>, LocationState, Unit> {

    override fun apply(
        syncedPassUsageStatistics: SyncedData<PassUsageStatistics>,
        locationState: LocationState,
    ) {
        // A missing payload starts from empty statistics, so the first call saves a list holding
        // only the new entry.
        val usageData = syncedPassUsageStatistics.data ?: PassUsageStatistics(emptyList(), emptyMap())

        // The plus operator returns a new list with the new usage last, e.g. zero stored usages
        // become one. Location is null without a device location.
        val albumWithState = usageData.copy(
            usages = usageData.usages + Usage(
                location = locationState.deviceLocation?.toLocationData(),
                timestamp = OffsetDateTime.now().toTimestamp(),
                sources = emptyMap(),
            ),
        )
        // The saved SyncedData is built from [path], not from the incoming value's path, and is
        // tagged with ExtensionKeys.KEY_X.
        store.store.save(SyncedData(path, albumWithState), ExtensionKeys.KEY_X)
    }

}
