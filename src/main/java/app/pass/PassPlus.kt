/*
 * Pairs a synced pass with its usage profile as one value.
 */
package app.pass

import app.sync6.SyncedData
import app.usage.UsageProfile

data class PassPlus(
    val syncedPass: SyncedData<Pass>,
    val usageProfile: UsageProfile
)
