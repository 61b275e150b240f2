/*
 * Turns a gift card statistics entry into a UsageProfile through the service's buildUsageProfile.
 */
package app.usage

import app.model.GiftCardUsageStatistics
import sync.SyncedData

class UsageFunctionAdapter(val service: UsageTrackingServiceImpl) : io.reactivex.rxjava3.functions.Function<SyncedData<*>, UsageProfile> {
    override fun apply(loyaltyCardUsageStatistics: SyncedData<*>): UsageProfile {
        // Null data gives null usages, which becomes an empty profile.
        val usages = (loyaltyCardUsageStatistics.data as GiftCardUsageStatistics?)?.usages
        return service.buildUsageProfile(usages)
    }
}
