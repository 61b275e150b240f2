package app.usage

import app.extensions.offsetToEpochMillis
import app.extensions.parseDateTime
import logging.Logger
import app.model.LoyaltyCardUsageStatistics
import app.model.PassUsageStatistics
import app.model.Usage
import app.sync.resources.ResourceTypes
import app.sync.store.SyncedDataStore
import de.belnoza.syncclient.path.ResourcePath
import location.LocationService

/**
 * syncedDataStore is public because the recorders save through it.
 */
class UsageTrackingServiceImpl constructor(
    val syncedDataStore: SyncedDataStore,
    private val locationService: LocationService
) : UsageTrackingService {

    override fun trackCardUsage(cardPath: ResourcePath): Kk.f_2<*> {
        Logger.debug("UsageTrackingServiceImpl: Tracked usage of Card ($cardPath)")
        // The recorder saves to this same path, so loading and saving always address one
        // statistics entry.
        val statisticsPath = cardPath.b().c("usage-statistics")
        return Kk.f_2(
                Bk.s_2.o(
                        syncedDataStore.load(statisticsPath, ResourceTypes.LOYALTY_CARD_USAGE_STATISTICS).p(),
                        locationService.currentLocationState(),
                        LoyaltyCardUsageRecorder(this, statisticsPath)
                )
        )
    }

    /**
     * Adds the profile built from the separate usages collection to the one from the
     * usage-statistics entry, so uses stored either way are counted.
     */
    override fun observeCardUsages(cardPath: ResourcePath): Bk.f_2<UsageProfile> =
            Bk.f_2.g(
                    observeCardUsagesList(cardPath),
                    syncedDataStore.load(cardPath.b().c("usage-statistics"), ResourceTypes.LOYALTY_CARD_USAGE_STATISTICS)
                            .v { loyaltyCardUsageStatistics ->
                                val usages = (loyaltyCardUsageStatistics.data as LoyaltyCardUsageStatistics?)?.usages
                                buildUsageProfile(usages)
                            },
                    Fk.b_2<UsageProfile, UsageProfile, UsageProfile> { deprecatedUsageProfile, newUsageProfile -> combineProfiles(deprecatedUsageProfile, newUsageProfile) }
            )

    /**
     * Gift cards read only the usage-statistics entry; no usages collection is merged in.
     */
    override fun observeGiftCardUsage(giftCardResourcePath: ResourcePath): Lk.H_2<*, *> = syncedDataStore
            .load(giftCardResourcePath.b().c("usage-statistics"), ResourceTypes.GIFT_CARD_USAGE_STATISTICS)
            .v(UsageFunctionAdapter(this))


    /**
     * Null and empty lists both give the zero profile. Only the latest stored time is parsed and
     * converted. Usages without a GPS location still count but add no location.
     */
    internal fun buildUsageProfile(usages: List<Usage>?): UsageProfile =
            if (usages == null || usages.isEmpty()) {
                UsageProfile(0, 0, emptyList())
            } else UsageProfile(
                    lastUsed = usages.map { it.time.value }.maxOrNull()?.let { offsetToEpochMillis(parseDateTime(it)) }
                            ?: 0,
                    usageCount = usages.size,
                    //calc locations
                    locations = usages.mapNotNull { it.gpsLocation }
            )

    /**
     * Counts add, locations concatenate and lastUsed takes the later value. For example, (100, 2,
     * [A]) and (250, 1, []) give (250, 3, [A]). Nothing removes a use present in both sources.
     */
    private fun combineProfiles(a: UsageProfile, b: UsageProfile): UsageProfile = UsageProfile(
            lastUsed = maxOf(a.lastUsed, b.lastUsed),
            usageCount = a.usageCount + b.usageCount,
            locations = a.locations + b.locations
    )

    private fun observeCardUsagesList(cardPath: ResourcePath): Bk.f_2<UsageProfile> {
        // The usages collection hangs under the card's usages entry, not the usage-statistics one.
        val usagesPath = cardPath.b().c("usages").b()
        return syncedDataStore
                .loadCollection(usagesPath, ResourceTypes.LOYALTY_CARD_USAGE)
                .v(CardUsagesMapper)
    }

    override fun observePassUsages(passPath: ResourcePath): Bk.f_2<UsageProfile> {
        val usagesPath = passPath.b().c("usages").b()
        val statistics = passPath.b().c("usage-statistics")

        // Pass profiles merge both sources the same way as loyalty cards.
        return Bk.f_2.g(
                syncedDataStore
                        .loadCollection(usagesPath, ResourceTypes.PASS_USAGE)
                        .v(PassUsagesMapper),
                syncedDataStore.load(statistics, ResourceTypes.PASS_USAGE_STATISTICS)
                        .v { passUsageStatistics ->
                            val usages = (passUsageStatistics.data as PassUsageStatistics?)?.usages
                            buildUsageProfile(usages)
                        },
                Fk.b_2<UsageProfile, UsageProfile, UsageProfile> { deprecatedUsageProfile, newUsageProfile -> combineProfiles(deprecatedUsageProfile, newUsageProfile) }
        )
    }

    override fun trackPassUsage(passPath: ResourcePath): Kk.f_2<*> {
        Logger.debug("UsageTrackingServiceImpl: Tracked usage of Pass ($passPath)")
        val statisticsPath = passPath.b().c("usage-statistics")
        return Kk.f_2(
                Bk.s_2.o(
                        syncedDataStore.load(statisticsPath, ResourceTypes.PASS_USAGE_STATISTICS).p(),
                        locationService.currentLocationState(),
                        PassUsageRecorder(this, statisticsPath)
                )
        )
    }

    /**
     * Same flow as for cards and passes, but this saves with the gift card statistics type.
     */
    override fun trackGiftCardUsage(giftCardResourcePath: ResourcePath): Kk.f_2<*> {
        Logger.debug("UsageTrackingServiceImpl: Tracked usage of Gift Card ($giftCardResourcePath)")
        val statisticsPath = giftCardResourcePath.b().c("usage-statistics")
        return Kk.f_2(
                Bk.s_2.o(
                        syncedDataStore.load(statisticsPath, ResourceTypes.GIFT_CARD_USAGE_STATISTICS).p(),
                        locationService.currentLocationState(),
                        GiftCardUsageRecorder(this, statisticsPath)
                )
        )
    }
}
