/*
 * Keeps the signed-in user's passes in a synced store and parses each raw byte payload into a Pass
 * by running an extractor and then a processor. A single shared, replayed feed of parsed passes
 * backs path lookups and serial searches. A second feed joins each pass with its usage profile,
 * and the sorted feed combines that with the ordering setting. Inserting parses the bytes first
 * and hands store cards to the caller's callback. Any other pass reuses an entry with the same
 * serial and type identifier, or is written as a new resource and awaited in the feed.
 */
package de.belnoza.services.passbook

import de.belnoza.common.data.DtoMapper
import de.belnoza.common.monads.Either
import de.belnoza.common.monads.Optional
import de.belnoza.services.account.AccountService
import de.belnoza.services.cards.PassComparator
import de.belnoza.services.passbook.extractor.PassExtractor
import de.belnoza.services.passbook.extractor.PassExtractorImpl
import de.belnoza.services.passbook.processor.PassProcessor
import de.belnoza.services.passbook.processor.PassProcessorImpl
import de.belnoza.services.settings.CardListOrderingMode
import de.belnoza.services.settings.SettingsService
import de.belnoza.services.usage_tracking.UsageTrackingService
import de.belnoza.syncclient.SyncedDataStore
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.syncclient.data.withData
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import unnamed.DiagnosticLog

class PassServiceImpl(
    private val syncStore: SyncedDataStore,
    private val settingsService: SettingsService,
    private val usageTrackingService: UsageTrackingService,
    private val accountService: AccountService
) : PassService {


    companion object {
        private val LOG_TAG = "PassService"
    }

    private val passExtractor: PassExtractor by lazy {
        PassExtractorImpl()
    }

    private val passProcessor: PassProcessor by lazy {
        PassProcessorImpl()
    }

    /**
     * Throws when no account is present. allPassesFeed calls this while the object is being
     * constructed, so an instance can only be created after an account exists.
     */
    private fun passesPath(): CollectionPath =
        CollectionPath("users", (accountService.account?.id ?: throw NullPointerException()).value, "passes")


    /**
     * Subscribers share one upstream subscription, and late subscribers get the latest list at
     * once. The upstream stays connected for 10 seconds after the last one leaves. Every pass is
     * parsed again on each emission.
     */
    private val allPassesFeed: Flowable<List<SyncedData<Pass>>> =
        syncStore.getAll(passesPath(), DtoMapper.passes)
            .doOnNext { DiagnosticLog.log("PassService: got ${it.size} passes from the sync store") }
            .map {
                it.map { it.path.withData(parsePass(it.data)) }
            }
            .replay(1)
            .refCount(10, TimeUnit.SECONDS)

    private val allPassesPlusFeed: Flowable<List<PassPlus>> =
        allPassesFeed
            .switchMap {
                // combineLatest over zero sources would complete without emitting anything, so an
                // empty list is emitted explicitly here.
                if (it.isEmpty()) {
                    Flowable.just(listOf<PassPlus>())
                } else {
                    // Emits only after every pass's usage feed has emitted at least once. The
                    // lambda receives an untyped array, which filterIsInstance narrows to
                    // PassPlus.
                    Flowable.combineLatest(it.map { composePassPlusFeed(it) })
                    { it.filterIsInstance<PassPlus>() }
                }
            }
            .replay(1)
            .refCount(10, TimeUnit.SECONDS)

    override fun get(path: ResourcePath): Flowable<Optional<SyncedData<Pass>>> {
        return allPassesFeed
            .map {pl ->
                Optional.ofNullable(pl.firstOrNull { it.path == path })
            }
    }

    override fun getAllFeed(): Flowable<List<SyncedData<Pass>>> {
        return allPassesFeed
    }

    /**
     * The list is sorted again whenever either the pass list or the ordering mode emits.
     */
    override fun getAllSortedFeed(): Flowable<List<PassPlus>> {
        return Flowable.combineLatest(
            allPassesPlusFeed, settingsService.orderingModeFeed(),
            BiFunction { passes: List<PassPlus>, listOrderingMode: CardListOrderingMode ->
                passes
                    .sortedWith(PassComparator(listOrderingMode))
            }
        )
    }

    /**
     * firstOrError takes the current replayed snapshot, so the result reflects the list at the
     * moment of subscription and does not follow later changes.
     */
    override fun find(passSerial: String, passTypeIdentifier: String): Single<List<SyncedData<Pass>>> {
        return getAllFeed().firstOrError()
            .map { passes ->
                passes
                    .filter { it.data.serialNumber == passSerial }
                    .filter { it.data.passTypeIdentifier == passTypeIdentifier }
            }
            .doOnSuccess { DiagnosticLog.log("$LOG_TAG: Found ${it.size} passes with serial($passSerial) and identifier($passTypeIdentifier)") }
    }

    override fun <T> insert(rawPass: ByteArray, ifCard: (Pass) -> Single<T>): Single<Either<SyncedData<Pass>, T>> {
        return Single
            .fromCallable { parsePass(rawPass) }
            .subscribeOn(Schedulers.computation())
            .flatMap {
                DiagnosticLog.log("$LOG_TAG: Pass is a ${it.passType}")
                // Store cards are never written here; their result comes only from ifCard and is
                // wrapped as Right. Every other type ends as Left with the stored pass.
                when (it.passType) {
                    PassType.StoreCard -> ifCard(it).map { Either.Right(it) }
                    else -> insertAsPass(it, rawPass).map { Either.Left(it) }
                }
            }
    }

    override fun delete(pass: SyncedData<Pass>) {
        syncStore.delete(pass.path)
    }

    private fun insertAsPass(pass: Pass, rawPassData: ByteArray): Single<SyncedData<Pass>> {
        return find(pass.serialNumber, pass.passTypeIdentifier)
            .flatMap {
                // When one or more matches exist, the first is returned and the raw bytes are not
                // written.
                if (it.isEmpty()) {
                    insert(rawPassData)
                        .doOnSuccess { DiagnosticLog.log("$LOG_TAG: Pass successfully added") }
                } else {
                    Single.just(it.first())
                }
            }
    }

    private fun composePassPlusFeed(data: SyncedData<Pass>): Flowable<PassPlus> {
        return usageTrackingService
            .getUsageProfileFeedForPass(data.path)
            .map { PassPlus(data, it) }
    }

    private fun insert(bs: ByteArray): Single<SyncedData<Pass>> {
        val resource = passesPath().newResource()
        // The raw bytes, not the parsed Pass, are what gets stored.
        return putAndGet(resource.withData(bs))
    }

    private fun putAndGet(data: SyncedData<ByteArray>): Single<SyncedData<Pass>> {
        DiagnosticLog.log("$LOG_TAG: putting pass")
        // The put runs as soon as this method is called, before anyone subscribes to the returned
        // Single.
        syncStore.put(data, DtoMapper.passes)

        // Waits until the feed contains the new path and fails with a timeout if it does not
        // appear within 30 seconds.
        return get(data.path)
            .filter { it is Optional.Some }
            .map { it.value!! }
            .firstOrError()
            .timeout(30, TimeUnit.SECONDS, Schedulers.computation())
    }

    private fun parsePass(bs: ByteArray): Pass {
        val passData = passExtractor.extract(bs)
        return passProcessor.process(passData);
    }
}
