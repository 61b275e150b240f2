/*
 * Appends one usage record, holding the current device location and time, to synced gift card
 * usage statistics and saves the result under a fixed resource path. Each call adds exactly one
 * entry.
 */
package app.usage

import app.asset.toLocationData
import app.sync6.SyncedData
import app.location.wifi.LocationState
import app.util4.toTimestamp
import b50.b_2
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ExtensionKeys
import app.model.GiftCardUsageStatistics
import model.Usage
import java.time.OffsetDateTime

internal class GiftCardUsageMerger(
    private val store: UsageTrackingServiceImpl,
    private val path: ResourcePath,
) : b_2<SyncedData<GiftCardUsageStatistics>, LocationState, Unit> {

    override fun apply(
        syncedGiftCardUsageStatistics: SyncedData<GiftCardUsageStatistics>,
        locationState: LocationState,
    ) {
        // A missing payload starts from empty statistics, so the first call saves a list holding
        // only the new entry.
        val albums = syncedGiftCardUsageStatistics.data ?: GiftCardUsageStatistics(emptyList(), emptyMap())

        // The plus operator returns a new list with the new usage last, e.g. two stored usages
        // become three. Location is null when the state has no device location.
        val albumWithState = albums.copy(
            usages = albums.usages + Usage(
                location = locationState.deviceLocation?.toLocationData(),
                timestamp = OffsetDateTime.now().toTimestamp(),
                sources = emptyMap(),
            ),
        )
        // The saved SyncedData is built from [path], not from the incoming value's path, and is
        // tagged with ExtensionKeys.KEY_EE.
        store.store.save(SyncedData(path, albumWithState), ExtensionKeys.KEY_EE)
    }

}
