/*
 * Builds ranked top-provider lists from a bundled asset that maps region codes to ordered legacy
 * ids. Each region-state change interleaves the enabled regions' ids, looks each one up in the
 * card-type repository and emits the providers it finds. That stream is shared and replayed to
 * later subscribers. Both public methods read it, and the filtered one also joins it with the
 * user's cards.
 */
package app.storage.providers

import app.cards.CardTypeRepository
import app.model.Region2
import app.region.RegionRepository
import app.sync.resources.ResourceProvider
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import android.content.Context
import app.loyalty.LoyaltyCardService
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.util.concurrent.TimeUnit
import app.util.monad.Option

class PrideZaServiceImpl(
    private val context: Context,
    private val gson: Gson,
    private val regionService: dagger.Lazy<RegionRepository>,
    private val storeCardService: dagger.Lazy<LoyaltyCardService>,
    private val providerManager: dagger.Lazy<CardTypeRepository>
) : PrideZaService {

    /**
     * Set once in init; the lists are ordered by interleaved rank across regions.
     */
    private val enabledTopProviders: Flowable<List<ResourceProvider.PredefinedProvider>>
    /**
     * Parsed on first read and then cached; since the loader returns an empty map on failure, a
     * failed read is cached too and never retried.
     */
    internal val legacyIdsMap: Lazy<Map<Region2, List<String>>> = lazy(LegacyIdsLoader())

    override fun getTopProvidersFiltered(limit: Int): Flowable<List<ResourceProvider.PredefinedProvider>> {
        app.logging.Logger2.d("PrideZaService: getTopProvidersForEnabledRegionsFilteredByCardsFeed called with limit ${limit}")
        val feed = storeCardService.get().observeCards().map(ExtractCards)
        // Emits after both sources have emitted once. Subtraction runs before the limit. Example:
        // top [A,B,C,D], a card for B, limit 2, result [A,C].
        return Flowable.combineLatest(
            enabledTopProviders,
            feed,
            SubtractCardProviders
        ).map(TakeProviders(limit))
    }

    override fun getTopProviders(): Flowable<List<ResourceProvider.PredefinedProvider>> {
        return enabledTopProviders.map(TopFiveProviders())
    }

    init {
        // Lookups for overlapping region changes run with unlimited concurrency. replay(1) hands
        // the latest list to new subscribers, and refCount keeps the upstream alive 5 seconds
        // after the last one leaves.
        enabledTopProviders = regionService.get().observeState().map(
            lambda@{ regionState ->
                val ids = legacyIdsFlow(this@PrideZaServiceImpl, regionState.enabledRegions)
                    .distinct()
                // distinct keeps the first occurrence. Example: region lists [a,b] and [b,c]
                // interleave to a,b,b,c and become a,b,c.
                ids.toList()
            }
        ).flatMapSingle(
            function@{ topStoreIds ->
                if (topStoreIds.isEmpty()) return@function Single.just(emptyList())
                val topProviders = topStoreIds.map {
                    providerManager.get().getProviderByLegacyId(it)
                }
                // zip waits for every lookup and keeps id order. Empty or non-predefined results
                // are dropped, so the list can be shorter than the ids.
                Single.zip(topProviders) { found -> found.mapNotNull { (it as Option<*>).getOrNull() as? dto.json.ResourceProvider.PredefinedProvider }.map { it.toSyncResource() } }
            },
            false,
            Int.MAX_VALUE
        ).replay(1).refCount(5, TimeUnit.SECONDS, Schedulers.computation())
    }

    /**
     * The `!!` fails when Gson returns null, for example on empty input; the use blocks close the
     * reader and the stream on every path.
     */
    @Throws(IOException::class, JsonParseException::class)
    fun readTopStoreIds(): Map<String, List<String>> {
        val inputStream: InputStream = context.resources.assets.open("top_stores.json")
        inputStream.use { stream ->
            val inputReader: Reader = InputStreamReader(stream)
            inputReader.use { reader ->
                return gson.fromJson<Map<String, List<String>>>(
                    reader,
                    LegacyIdsTypeToken().type
                )!!
            }
        }
    }

    /**
     * Subclassing keeps the generic map type, which erasure would otherwise hide from Gson.
     */
    class LegacyIdsTypeToken : TypeToken<HashMap<String, ArrayList<String>>>()

    private inner class LegacyIdsLoader : () -> Map<Region2, List<String>> {
        override fun invoke(): Map<Region2, List<String>> {
            return try {
                // If two codes resolve to the same region, mapKeys keeps the later list.
                readTopStoreIds().mapKeys { Region2.RegionLookup.fromCode(it.key) }
            } catch (e: Exception) {
                app.logging.Logger2.e(e, "PrideZaService: read top providers file failed")
                emptyMap()
            }
        }
    }
}

/** The same predefined provider in the form this service hands out (the card-type repository gives the dto.json one). */
internal fun dto.json.ResourceProvider.PredefinedProvider.toSyncResource() =
    ResourceProvider.PredefinedProvider(sync.SyncedData(provider.path, provider.data))
