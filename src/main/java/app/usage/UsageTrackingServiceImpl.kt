/*
 * Records and reports how often loyalty cards, passes and gift cards are used, keeping the data in
 * SyncedDataStore under a usage-statistics resource per item. Tracking loads the current
 * statistics once, pairs them with the device location state and lets a recorder write an extended
 * copy back. Observing turns stored usages into UsageProfile streams. For cards and passes, a
 * legacy per-usage collection is merged with the statistics entry by combineProfiles.
 */
package app.usage

import app.extensions.parseDateTime
import app.extensions.toEpochMillis
import logging.Logger
import app.model.LoyaltyCardUsageStatistics
import app.model.PassUsageStatistics
import app.model.Usage
import app.sync.resources.SyncResources
import app.sync.store.SyncedDataStore
import de.belnoza.syncclient.path.ResourcePath
import location.LocationService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction

/**
 * syncedDataStore is public because the recorders save through it.
 */
class UsageTrackingServiceImpl constructor(
    val syncedDataStore: SyncedDataStore,
    private val locationService: LocationService
) : UsageTrackingService {

    override fun trackCardUsage(cardPath: ResourcePath): Completable {
        // This is logged when the Completable is built, even if nothing ever subscribes.
        Logger.debug("UsageTrackingServiceImpl: Tracked usage of Card ($cardPath)")
        val statisticsPath = cardPath.toCollectionPath().resource("usage-statistics")
        // firstOrError takes only the current stored value and fails if the load completes without
        // emitting. The Completable finishes once the recorder has run, and load or location
        // errors are passed on to it.
        return Completable.fromSingle(
                Single.zip(
                        syncedDataStore.load(statisticsPath, SyncResources.LOYALTY_CARD_USAGE_STATISTICS).firstOrError(),
                        locationService.getLocationStateSingle(),
                        LoyaltyCardUsageRecorder(this, statisticsPath)
                )
        )
    }

    /**
     * combineLatest emits only after both sources have emitted once. After that it emits again on
     * every change of either source, re-summing both profiles each time.
     */
    override fun observeCardUsages(cardPath: ResourcePath): Flowable<UsageProfile> =
            Flowable.combineLatest(
                    observeCardUsagesList(cardPath),
                    syncedDataStore.load(cardPath.toCollectionPath().resource("usage-statistics"), SyncResources.LOYALTY_CARD_USAGE_STATISTICS)
                            .map { loyaltyCardUsageStatistics ->
                                val usages = (loyaltyCardUsageStatistics.data as LoyaltyCardUsageStatistics?)?.usages
                                buildUsageProfile(usages)
                            },
                    BiFunction<UsageProfile, UsageProfile, UsageProfile> { deprecatedUsageProfile, newUsageProfile -> combineProfiles(deprecatedUsageProfile, newUsageProfile) }
            )

    /**
     * Gift cards have only the statistics entry, so no legacy collection is merged here.
     */
    override fun observeGiftCardUsage(giftCardResourcePath: ResourcePath): Flowable<UsageProfile> = syncedDataStore
            .load(giftCardResourcePath.toCollectionPath().resource("usage-statistics"), SyncResources.GIFT_CARD_USAGE_STATISTICS)
            .map(UsageFunctionAdapter(this))


    /**
     * This is internal so UsageFunctionAdapter can reuse it. Null or empty input gives a zero
     * profile. Otherwise the count includes usages without a time, and lastUsed falls back to 0
     * when none has one.
     */
    internal fun buildUsageProfile(usages: List<Usage>?): UsageProfile =
            if (usages == null || usages.isEmpty()) {
                UsageProfile(0, 0, emptyList())
            } else UsageProfile(
                    lastUsed = usages.mapNotNull { it.time?.value }.maxOrNull()?.parseDateTime()?.toEpochMillis()
                            ?: 0,
                    usageCount = usages.size,
                    //calc locations
                    locations = usages.mapNotNull { it.gpsLocation }
            )

    /**
     * Merges the legacy and statistics profiles. For example, 2 uses last at 1000 plus 3 uses last
     * at 5000 give 5 uses with lastUsed 5000, and the locations of a come before those of b.
     */
    private fun combineProfiles(a: UsageProfile, b: UsageProfile): UsageProfile = UsageProfile(
            lastUsed = maxOf(a.lastUsed, b.lastUsed),
            usageCount = a.usageCount + b.usageCount,
            locations = a.locations + b.locations
    )

    private fun observeCardUsagesList(cardPath: ResourcePath): Flowable<UsageProfile> {
        // Legacy usages live in a collection named usages derived from the card path, and each
        // emitted list is reduced by CardUsagesMapper.
        val usagesPath = cardPath.toCollectionPath().resource("usages").toCollectionPath()
        return syncedDataStore
                .loadCollection(usagesPath, SyncResources.LOYALTY_CARD_USAGE)
                .map(CardUsagesMapper)
    }

    override fun observePassUsages(passPath: ResourcePath): Flowable<UsageProfile> {
        val usagesPath = passPath.toCollectionPath().resource("usages").toCollectionPath()
        val statistics = passPath.toCollectionPath().resource("usage-statistics")

        // Uses the same merge as observeCardUsages, with PassUsagesMapper for the legacy
        // collection and PASS_USAGE_STATISTICS for the statistics entry.
        return Flowable.combineLatest(
                syncedDataStore
                        .loadCollection(usagesPath, SyncResources.PASS_USAGE)
                        .map(PassUsagesMapper),
                syncedDataStore.load(statistics, SyncResources.PASS_USAGE_STATISTICS)
                        .map { passUsageStatistics ->
                            val usages = (passUsageStatistics.data as PassUsageStatistics?)?.usages
                            buildUsageProfile(usages)
                        },
                BiFunction<UsageProfile, UsageProfile, UsageProfile> { deprecatedUsageProfile, newUsageProfile -> combineProfiles(deprecatedUsageProfile, newUsageProfile) }
        )
    }

    override fun trackPassUsage(passPath: ResourcePath): Completable {
        Logger.debug("UsageTrackingServiceImpl: Tracked usage of Pass ($passPath)")
        val statisticsPath = passPath.toCollectionPath().resource("usage-statistics")
        // Follows the same flow as trackCardUsage, with PassUsageRecorder as the zipper for the
        // pass statistics path.
        return Completable.fromSingle(
                Single.zip(
                        syncedDataStore.load(statisticsPath, SyncResources.PASS_USAGE_STATISTICS).firstOrError(),
                        locationService.getLocationStateSingle(),
                        PassUsageRecorder(this, statisticsPath)
                )
        )
    }

    override fun trackGiftCardUsage(giftCardResourcePath: ResourcePath): Completable {
        Logger.debug("UsageTrackingServiceImpl: Tracked usage of Gift Card ($giftCardResourcePath)")
        val statisticsPath = giftCardResourcePath.toCollectionPath().resource("usage-statistics")
        // Follows the same flow for gift cards; GiftCardUsageRecorder appends the usage and saves
        // it under GIFT_CARD_USAGE_STATISTICS.
        return Completable.fromSingle(
                Single.zip(
                        syncedDataStore.load(statisticsPath, SyncResources.GIFT_CARD_USAGE_STATISTICS).firstOrError(),
                        locationService.getLocationStateSingle(),
                        GiftCardUsageRecorder(this, statisticsPath)
                )
        )
    }
}
