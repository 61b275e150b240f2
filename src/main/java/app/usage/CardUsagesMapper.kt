/*
 * Summarises a list of synced loyalty card usage records into one UsageProfile.
 */
package app.usage

import app.extensions.parseDateTime
import app.extensions.toEpochMillis
import app.model.LoyaltyCardUsage
import sync.SyncedData

// Builds a usage profile from the synced loyalty card usages.
object CardUsagesMapper : io.reactivex.rxjava3.functions.Function<List<SyncedData<*>>, UsageProfile> {
    /**
     * The greatest time value becomes lastUsed in epoch millis, or 0 when no entry has one.
     * usageCount counts every entry, timed or not, so three entries with one time give a count of
     * 3. An entry whose data is not a LoyaltyCardUsage makes the cast throw.
     */
    override fun apply(cardUsagesList: List<SyncedData<*>>) =
            (cardUsagesList.mapNotNull { (it.data as LoyaltyCardUsage).time?.value }.maxOrNull()?.parseDateTime()?.toEpochMillis()
                    ?: 0L)
                    .let { lastUsed ->
                        UsageProfile(
                                usageCount = cardUsagesList.size,
                                lastUsed = lastUsed,
                                locations = cardUsagesList.mapNotNull { (it.data as LoyaltyCardUsage).gps_location }
                        )
                    }
}
