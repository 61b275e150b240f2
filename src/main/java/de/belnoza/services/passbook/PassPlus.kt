/*
 * Pairs a synced pass with its usage profile as a single value.
 */
package de.belnoza.services.passbook

import de.belnoza.services.usage_tracking.UsageProfile
import de.belnoza.syncclient.data.SyncedData

data class PassPlus constructor(
    val syncedPass: SyncedData<Pass>,
    val usageProfile: UsageProfile
)
