package app.usage

import app.model.GiftCardUsageStatistics
import app.sync6.SyncedData

class ProfileMapper(
    val service: UsageTrackingServiceImpl
) : b50.n_2<SyncedData, UsageProfile>
{
    override fun apply(loyaltyCardUsageStatistics: SyncedData): UsageProfile {
        // Null data gives null usages, which buildUsageProfile turns into a profile with count 0.
        val data_ = loyaltyCardUsageStatistics.data as GiftCardUsageStatistics?

        val usages = data_?.usages
        return service.buildUsageProfile(usages)
        }

}
