/*
 * Summarises synced pass usage records into one UsageProfile.
 */
package app.usage

import app.extensions.parseDateTime
import app.extensions.toEpochMillis
import app.model.PassUsage
import sync.SyncedData

// Builds a usage profile from the synced pass usages.
object PassUsagesMapper : io.reactivex.rxjava3.functions.Function<List<SyncedData<*>>, UsageProfile> {
    /**
     * Uses the same reduction as the card mapper: lastUsed is the epoch millis of the greatest
     * time value, or 0 if there is none. The count includes untimed records, and null gpsLocation
     * values are dropped.
     */
    override fun apply(passUsage: List<SyncedData<*>>) =
            (passUsage.mapNotNull { (it.data as PassUsage).time?.value }.maxOrNull()?.parseDateTime()?.toEpochMillis()
                    ?: 0L)
                    .let { lastUsed ->
                        UsageProfile(
                                usageCount = passUsage.size,
                                lastUsed = lastUsed,
                                locations = passUsage.mapNotNull { (it.data as PassUsage).gpsLocation }
                        )
                    }
}
