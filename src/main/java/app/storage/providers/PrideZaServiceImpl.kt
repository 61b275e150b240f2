package app.storage.providers

import app.cards.CardTypeRepository
import app.model.Region2
import app.region.RegionRepository
import app.sync.resources.ResourceProvider
import Lk.H_2
import com.google.gson.Gson
import android.content.Context
import priderel.LoyaltyCardService
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.util.concurrent.TimeUnit

class PrideZaServiceImpl(
    private val context: Context,
    private val gson: Gson,
    private val regionService: g9.a_2<RegionRepository>,
    private val storeCardService: g9.a_2<LoyaltyCardService>,
    private val providerManager: g9.a_2<CardTypeRepository>
) : PrideZaService {

    private val enabledTopProviders: H_2<List<ResourceProvider.PredefinedProvider>>
    /**
     * Read once, on first access. A failed read is logged and kept as an empty map, so this
     * instance never yields ids.
     */
    internal val legacyIdsMap: Lazy<Map<Region2, List<String>>> = lazy(LegacyIdsLoader())

    override fun getTopProvidersFiltered(limit: Int): H_2<List<ResourceProvider.PredefinedProvider>> {
        app.logging.Logger2.a("PrideZaService: getTopProvidersForEnabledRegionsFilteredByCardsFeed called with limit ${limit}")
        // The limit is applied after carded providers are subtracted, so up to limit uncarded
        // providers can still be returned.
        val feed = storeCardService.get().getAll().v(ExtractCards)
        return Bk.f_2.g(
            enabledTopProviders,
            feed,
            SubtractCardProviders
        ).v(TakeProviders(limit))
    }

    override fun getTopProviders(): H_2<List<ResourceProvider.PredefinedProvider>> {
        return enabledTopProviders.v(TopFiveProviders())
    }

    init {
        enabledTopProviders = regionService.get().observeState().v(
            lambda@{ regionState ->
                val ids = legacyIdsFlow(this@PrideZaServiceImpl, regionState.enabledRegions)
                    .distinct()
                // distinct keeps the first occurrence, so an id listed by several regions keeps
                // its earliest rank.
                ids.toList()
            }
        ).r(
            function@{ topStoreIds ->
                if (topStoreIds.isEmpty()) return@function Bk.s_2.g(emptyList())
                val topProviders = topStoreIds.map {
                    providerManager.get().getProviderByLegacyId(it)
                }
                Pk.u_2(topProviders)
            },
            Int.MAX_VALUE
        ).x().G(5, TimeUnit.SECONDS, Yk.a_2.b)
    }

    /**
     * The !! throws when Gson yields null, which happens for an empty file.
     */
    @Throws(IOException::class, com.google.gson.o_2::class)
    fun readTopStoreIds(): Map<String, List<String>> {
        val inputStream: InputStream = context.resources.assets.open("top_stores.json")
        // Both the stream and the reader are closed whether parsing returns or throws.
        inputStream.use { stream ->
            val inputReader: Reader = InputStreamReader(stream)
            inputReader.use { reader ->
                return gson.fromJson<Map<String, List<String>>>(
                    reader,
                    LegacyIdsTypeToken().b
                )!!
            }
        }
    }

    class LegacyIdsTypeToken : Y7.a_2<HashMap<String, ArrayList<String>>>()

    private inner class LegacyIdsLoader : () -> Map<Region2, List<String>> {
        override fun invoke(): Map<Region2, List<String>> {
            return try {
                // If two codes map to the same region, only the last list is kept.
                readTopStoreIds().mapKeys { Region2.RegionLookup.fromCode(it.key) }
            } catch (e: Exception) {
                app.logging.Logger2.e(e, "PrideZaService: read top providers file failed")
                emptyMap()
            }
        }
    }
}
