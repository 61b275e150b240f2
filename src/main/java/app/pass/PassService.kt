package app.pass

import Lk.H_2
import Lk.S_2
import account.AccountService
import app.passes.JsonPassParser
import app.passes.PassParser as PassesPassParser
import app.settings2.CardListOrderingMode
import app.settings2.SettingsService
import app.sync.store.SyncedDataStore
import app.usage.UsageTrackingService
import app.wallet.pass.PassExtractor
import app.wallet.pass.PassParser
import common.monad.Option
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import resources.SyncResources
import sync.SyncedData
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
     * Loaded from the sync store, logged by count, then mapped to parsed passes; raw bytes go
     * through extraction before the pass is built.
     */
    val syncedPasses: S_2<List<SyncedData<Pass>>> = syncStore
        .loadCollection(collectionPath(), SyncResources.PASSES)
        .o(PassCountLogger, Hk.a_2.d, Hk.a_2.c)
        .v { list ->
            // Entries that cannot be extracted are logged and skipped
            list.mapNotNull { syncedData ->
                try {
                    val path = syncedData.path
                    // Only null-pointer, zip and JSON failures skip an entry; any other exception,
                    // including a failed cast, escapes the mapping.
                    val rawPass = syncedData.data as ByteArray
                    val extracted = parserFactory.parse(rawPass)
                    val pass = builderFactory.parse(extracted)
                    SyncedData(path, pass)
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
        .x()
        .G(10, TimeUnit.SECONDS, Yk.a_2.b)
    val loadedPasses: S_2<List<PassPlus>> = syncedPasses
        .D { passesList: List<SyncedData<Pass>> ->
            if (passesList.isEmpty()) {
                Bk.f_2.u(listOf<PassPlus>())
            } else {
                Bk.f_2.i(
                    passesList.map { card ->
                        val flow = usageTrackingService.observePassUsages(card.path)
                        // Type 0 pairs this card with each usage profile emitted for its path.
                        flow.v(PassTransform(0, card))
                    },
                    PassFilter
                )
            }
        }
        .x()
        .G(10, TimeUnit.SECONDS, Yk.a_2.b)

    override val allPasses: Bk.f_2<List<SyncedData<Pass>>> get() = syncedPasses

    /**
     * Resolves to users/<userId>/passes. It runs while the service is constructed, so building it
     * with no account or no user id throws.
     */
    private fun collectionPath() = CollectionPath("users", accountService.getAccount()?.userId!!.value, "passes")

    /**
     * Yields an empty Option when no synced pass has this exact path.
     */
    override fun loadPass(path: ResourcePath): H_2<List<SyncedData<Pass>>, Option<SyncedData<Pass>>> {
        return syncedPasses.v(PassFinder(path))
    }

    override fun savePass(pass: SyncedData<Pass>) {
        syncStore.delete(pass.path)
    }

    /**
     * Re-sorted whenever the passes or the ordering mode setting change.
     */
    override val passPlusList: Bk.f_2<List<PassPlus>>
        get() = Bk.f_2.g(loadedPasses, settingsService.cardListOrderingModeFlow, PassSorter)

    override fun importPass(rawPass: ByteArray, passBuilder: (Pass) -> Bk.s_2<*>): Pk.h_2<Pass, *> {
        val counter = LastSessionCountFlow(this, rawPass)
        val sessionCount = Pk.l_2(counter).l(Yk.a_2.b)
        val adder = PassAdder(passBuilder, this, rawPass)
        return Pk.h_2(sessionCount, adder)
    }

    /**
     * sortedWith is stable, so passes the comparator ranks equal keep their incoming order.
     */
    object PassSorter : Fk.b_2<List<PassPlus>, CardListOrderingMode, List<PassPlus>> {
        override fun apply(passes: List<PassPlus>, listOrderingMode: CardListOrderingMode): List<PassPlus> =
            passes.sortedWith(PassComparator(listOrderingMode))
    }

    /**
     * Logs only the size, never the pass contents.
     */
    object PassCountLogger : Fk.f_2<List<*>> {
        override fun accept(it: List<*>) {
            app.logging.Logger2.a("PassService: got ${it.size} passes from the sync store")
        }
    }

}
