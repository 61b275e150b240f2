/*
 * Loads the user's pass collection from the synced store and parses each raw entry into a Pass. It
 * exposes the results as shared streams: the parsed list, that list joined with per-pass usage
 * profiles, and the joined list sorted by the card-ordering setting. Adding a pass stores its
 * bytes only when no pass with the same serial number and type identifier exists. It then waits
 * for the stored pass to show up in the parsed stream. Streams are built with RxJava 3 and handed
 * out as RxJava 2 types through fromPublisher.
 */
package app.pass

import account.AccountService
import app.passes.JsonPassParser
import app.passes.PassParser as PassesPassParser
import app.settings4.SettingsService
import app.sync.resources.SyncResources
import app.sync.store.SyncedDataStore
import app.usage.UsageTrackingService
import app.wallet.pass.PassExtractor
import app.wallet.pass.PassParser
import app.util.monad.Option
import app.sync6.SyncedData
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.services.settings.CardListOrderingMode
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import java.util.zip.ZipException
import org.json.JSONException

class PassService(
    private val syncStore: SyncedDataStore,
    private val settingsService: SettingsService,
    private val usageTrackingService: UsageTrackingService,
    private val accountService: AccountService
) : PassRepository {

    private val parserFactory: PassParser by lazy { PassExtractor() }
    private val builderFactory: PassesPassParser by lazy { JsonPassParser() }

    /**
     * Built during construction, so collectionPath() and its account lookup run then. replay(1)
     * with refCount shares one upstream: late subscribers get the last list, and the store link
     * stays open 10 seconds after the last subscriber leaves.
     */
    val syncedPasses: Flowable<List<SyncedData<Pass>>> = syncStore
        .loadCollection(collectionPath(), SyncResources.PASSES)
        .doOnNext(PassCountLogger)
        .map { list ->
            // Entries that cannot be extracted are logged and skipped
            list.mapNotNull { syncedData ->
                try {
                    val path = syncedData.path
                    // Only the three exception types below are caught; any other, such as a failed
                    // cast here, leaves map and ends the stream with an error.
                    val rawPass = syncedData.data as ByteArray
                    SyncedData(path, parsePass(rawPass))
                } catch (e: NullPointerException) {
                    app.logging.Logger2.e(e, "PassService: pass extraction failed (null pointer exception)")
                    null
                } catch (e: ZipException) {
                    app.logging.Logger2.e(e, "PassService: pass extraction failed (zip)")
                    null
                } catch (e: JSONException) {
                    app.logging.Logger2.e(e, "PassService: pass extraction failed (json)")
                    null
                }
            }
        }
        .replay(1)
        .refCount(10, TimeUnit.SECONDS, Schedulers.computation())
    /**
     * switchMap drops the previous per-card combination when a new list arrives. combineLatest
     * emits only once every card's usage stream has emitted, then again on each usage change.
     */
    val loadedPasses: Flowable<List<PassPlus>> = syncedPasses
        .switchMap { passesList: List<SyncedData<Pass>> ->
            if (passesList.isEmpty()) {
                // combineLatest over no sources emits nothing, so an empty list is sent
                // explicitly.
                Flowable.just(listOf<PassPlus>())
            } else {
                Flowable.combineLatest(
                    passesList.map { card ->
                        val flow = usageTrackingService.observePassUsages(card.path)
                        // Pairs this card with each usage profile emitted for its path.
                        flow.map { usage -> PassPlus(card, usage) }
                    },
                    PassFilter
                )
            }
        }
        .replay(1)
        .refCount(10, TimeUnit.SECONDS, Schedulers.computation())

    override fun observeSyncedPasses(): io.reactivex.Flowable<List<SyncedData<Pass>>> = io.reactivex.Flowable.fromPublisher(syncedPasses)

    /**
     * Throws NullPointerException when no account is present, because of the !! on the id.
     */
    private fun collectionPath() = CollectionPath("users", accountService.getAccount()?.id!!.value, "passes")

    override fun getPass(path: ResourcePath): io.reactivex.Flowable<Option<SyncedData<Pass>>> {
        return io.reactivex.Flowable.fromPublisher(syncedPasses.map(PassFinder(path)))
    }

    override fun deletePass(pass: SyncedData<Pass>) {
        syncStore.delete(pass.path)
    }

    /**
     * Emits only after both the pass list and the ordering mode have emitted, then re-sorts
     * whenever either changes.
     */
    override fun observePassPlus(): io.reactivex.Flowable<List<PassPlus>> =
        io.reactivex.Flowable.fromPublisher(Flowable.combineLatest(loadedPasses, Flowable.fromPublisher(settingsService.cardListOrderingMode), PassSorter))

    /**
     * Store cards go to [insertFunction] and give no synced pass. Any other pass is stored unless a
     * pass with the same serial number and type identifier is already there; that first match is
     * returned unchanged.
     */
    override fun addPass(rawPass: ByteArray, insertFunction: InsertStoreCardFunction?): Maybe<SyncedData<Pass>> =
        Single.fromCallable { parsePass(rawPass) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .flatMapMaybe { pass ->
                app.logging.Logger2.d("PassService: Pass is a ${pass.passType}")
                if (pass.passType == PassType.STORE_CARD) {
                    // The insert's element is discarded, so this completes empty once the insert
                    // is done or fails with its error; with no function, it is empty at once.
                    insertFunction?.invoke(pass)?.ignoreElement()?.toMaybe<SyncedData<Pass>>() ?: Maybe.empty()
                } else {
                    // Checks only the current list, the first emission, and fails if the shared
                    // stream completes without one.
                    io.reactivex.Flowable.fromPublisher(syncedPasses).firstOrError()
                        .map { passes ->
                            passes.filter { it.data.serialNumber == pass.serialNumber && it.data.passTypeIdentifier == pass.passTypeIdentifier }
                        }
                        .doOnSuccess { PassSerialLogger(pass.serialNumber, pass.passTypeIdentifier).accept(it) }
                        .flatMapMaybe { found -> if (found.isEmpty()) putPass(rawPass) else Maybe.just(found.first()) }
                }
            }

    /**
     * Stores the raw bytes under a new path, then waits (at most 30 s) until the parsed pass
     * appears there.
     */
    private fun putPass(rawPass: ByteArray): Maybe<SyncedData<Pass>> {
        val path = collectionPath().randomResource()
        app.logging.Logger2.d("PassService: putting pass")
        // The save's result is not awaited; success is detected by watching getPass for the new
        // path.
        syncStore.save(sync.SyncedData(path, rawPass), SyncResources.PASSES)
        // Fails with a TimeoutException if no parsed pass appears at the path within 30 seconds,
        // for example when its extraction fails and syncedPasses skips it.
        return getPass(path)
            .filter { it is Option.Some }
            .map { it.getOrNull()!! }
            .firstElement()
            .timeout(30, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.computation())
            .doOnSuccess { app.logging.Logger2.d("PassService: Pass successfully added") }
    }

    /**
     * The extractor's output feeds the JSON parser; both are created lazily on first use. Errors
     * are not caught here, so in addPass they become the Single's error.
     */
    private fun parsePass(rawPass: ByteArray): Pass = builderFactory.parse(parserFactory.parse(rawPass))

    object PassSorter : BiFunction<List<PassPlus>, CardListOrderingMode, List<PassPlus>> {
        // sortedWith is stable, so passes that PassComparator ranks equal keep their list order.
        override fun apply(passes: List<PassPlus>, listOrderingMode: CardListOrderingMode): List<PassPlus> =
            passes.sortedWith(PassComparator(listOrderingMode))
    }

    object PassCountLogger : Consumer<List<*>> {
        override fun accept(it: List<*>) {
            // Counts raw store entries, before any that fail extraction are dropped.
            app.logging.Logger2.d("PassService: got ${it.size} passes from the sync store")
        }
    }

}
