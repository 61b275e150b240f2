/*
 * Builds streams of top providers for the enabled regions. A JSON asset maps region codes to
 * ordered legacy provider ids. It is parsed once, on first use, while a region state is mapped.
 * Each region state becomes an interleaved, deduplicated id list, and the ids are looked up in the
 * provider repository. One shared flow feeds both public methods, which trim it to five, or drop
 * carded providers and trim it to a hundred.
 */
package prideza

import android.content.Context
import app.cardtypes.provider.ProviderRepository
import app.loyalty.LoyaltyCardService
import app.region.RegionRepository
import app.region.RegionState
import b50.n_2
import com.google.gson.Gson
import com.google.gson.o_2
import dto.json.ResourceProvider
import gg.a_2
import h50.h0_2
import l50.u_2
import app.model.Region2
import logging.Logger
import x40.f_2
import x40.s_2
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

class PrideZaServiceImpl(
        private val ctx: Context,
        private val gson: Gson,
        private val regionService: dagger.Lazy<RegionRepository>,
        private val storeCardService: dagger.Lazy<LoyaltyCardService>,
        private val providerManager: dagger.Lazy<ProviderRepository>
) : PrideZaService {

    /**
     * A failed read or parse is logged and gives an empty map, so no region gets any ids; if two
     * codes convert to the same region, the later entry wins.
     */
    private val lazyTopProviders: Lazy<Map<Region2, List<String>>> = lazy {
        try {
            readTopProvidersFile().mapKeys { Region2.RegionLookup.fromCode(it.key) }
        } catch (e: Exception) {
            Logger.e(e, "PrideZaService: read top providers file failed")
            emptyMap()
        }
    }

    /**
     * distinct keeps each id's first position, so ids shared by regions appear once, where they
     * come earliest.
     */
    private val topProvidersFlow = h0_2(regionService.get().observeRegionStates(), n_2<RegionState, List<String>> { regionState ->
                regionState.enabledRegions.getPrideZaLegacyIds().distinct().toList()
            })
            .q(Int.MAX_VALUE, n_2<List<String>, s_2<List<ResourceProvider.PredefinedProvider>>> { topStoreIds ->
                if (topStoreIds.isEmpty()) {
                    // With no ids, no repository lookups are made.
                    s_2.g(emptyList<ResourceProvider.PredefinedProvider>())
                } else {
                    u_2(topStoreIds.map { providerManager.get().getProviderByLegacyId(it) })
                }
            })
            .w()
            .F(5, TimeUnit.SECONDS, u50.a_2.b)

    // Interleaves the regions' lists: first entry of every region, then the second one, and so on.
    private fun Set<Region2>.getPrideZaLegacyIds(): Sequence<String> = sequence {
        val regionTopStoreIds = lazyTopProviders.value.filterKeys { it in this@getPrideZaLegacyIds }.values
        var i = 0
        var hasMore = true
        while (hasMore) {
            // Takes the i-th id of every region that still has one, so shorter lists drop out; the
            // loop ends at the first round with no id, so lists [a1, a2] and [b1] yield a1, b1,
            // a2.
            val current = regionTopStoreIds.mapNotNull { it.getOrNull(i) }
            for (id in current) {
                yield(id)
            }
            i++
            if (current.isEmpty()) hasMore = false
        }
    }

    override fun getTopProviders(): h0_2<*, List<ResourceProvider>> {
        return h0_2(topProvidersFlow, FirstFiveProviders())
    }

    override fun getTopProvidersFilteredByCards(): h0_2<*, List<ResourceProvider>> {
        Logger.log("PrideZaService: getTopProvidersForEnabledRegionsFilteredByCardsFeed called with limit 100")
        val providersWithCardsFlow = h0_2(storeCardService.get().observeCards(), CardListMapper)
        // f_2.e pairs the top-provider flow with the card-provider flow through
        // ExcludeProvidersWithCards; the result is then cut to 100.
        return h0_2(f_2.e(topProvidersFlow, providersWithCardsFlow, ExcludeProvidersWithCards), FirstHundredProviders())
    }

    @Throws(IOException::class, o_2::class)
    fun readTopProvidersFile(): Map<String, List<String>> {
        // use closes the stream and the reader even when parsing throws.
        val storesJsonStream = ctx.resources.assets.open("top_stores.json")
        return storesJsonStream.use { stream ->
            InputStreamReader(stream).use { reader ->
                gson.fromJson<HashMap<String, ArrayList<String>>>(reader, object : a_2<HashMap<String, ArrayList<String>>>() {}.b)
            }
        }
    }

}
