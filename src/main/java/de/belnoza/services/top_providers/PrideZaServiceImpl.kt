/*
 * Builds reactive lists of predefined providers ranked as top picks for the user's enabled
 * regions, optionally dropping those the user already holds a loyalty card for. A bundled JSON
 * asset mapping region names to ranked legacy ids is parsed once on first use. On each region
 * state change, ids from the enabled regions are interleaved by rank, resolved through the
 * provider manager and shared among subscribers. Both public feeds reuse that shared list and trim
 * it to a caller limit.
 */
package de.belnoza.services.top_providers

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.Lazy
import de.belnoza.common.data.WrappedProvider
import de.belnoza.data.dtos.Region
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.regions.RegionService
import de.belnoza.services.stores.ProviderManager
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import unnamed.DiagnosticLog
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

class PrideZaServiceImpl(
    private val ctx: Context,
    private val gson: Gson,
    private val regionService: Lazy<RegionService>,
    private val storeCardService: Lazy<LoyaltyCardService>,
    internal val providerManager: Lazy<ProviderManager>
) : TopProvidersService {

    /* ############################################ */
    /* ############### PROPERTIES ################# */
    /* ############################################ */

    private val TOP_PROVIDER_FILE_NAME = "top_stores.json"

    /**
     * Stays empty for the service's lifetime if the asset can't be read, so every region then
     * yields no ids.
     */
    private val rawTopProviders: Map<Region, List<String>> by lazy { loadTopProviders() }

    /**
     * Created at construction, so the region service is fetched then. The upstream stays connected
     * while anyone subscribes and for five seconds after the last one leaves, replaying the latest
     * list to late subscribers.
     */
    private val topProvidersForEnabledRegionsFeed = regionService.get().regionStateFeed
        .map { getPrideZaLegacyIds(it.enabledRegions) } // get list of stores for those enabled regions
        .flatMapSingle { ids ->
            when {
                // No matching ids skips the provider manager entirely. Lookups that resolve to
                // anything other than a predefined provider are dropped below.
                ids.isEmpty() -> Single.just(emptyList<WrappedProvider.PredefinedProvider>())
                else -> Flowable.fromIterable(ids)
                    .flatMapSingle { providerManager.get().findViaLegacyProviderId(it) }
                    .toList()
                    .map { it.mapNotNull { it.value as? WrappedProvider.PredefinedProvider } }
            }
        }
        .replay(1).refCount(5, TimeUnit.SECONDS)

    /* ############################################ */
    /* ############### INTERFACE ################## */
    /* ############################################ */

    override fun getTopProvidersForEnabledRegionsFeed(
        itemLimit: Int
    ): Flowable<List<WrappedProvider.PredefinedProvider>> = topProvidersForEnabledRegionsFeed
        .map { it.take(itemLimit) }

    /**
     * Emits again whenever either the top list or the card list changes. The limit applies after
     * filtering, so up to itemLimit card-free providers remain.
     */
    override fun getTopProvidersForEnabledRegionsFilteredByCardsFeed(
        itemLimit: Int
    ): Flowable<List<WrappedProvider.PredefinedProvider>> {
        DiagnosticLog.log("PrideZaService: getTopProvidersForEnabledRegionsFilteredByCardsFeed called with limit $itemLimit")
        val providersWithCardsFeed = storeCardService.get().getAll().map { it.map { it.provider } }

        return Flowable.combineLatest(
            topProvidersForEnabledRegionsFeed,
            providersWithCardsFeed,
            BiFunction { topProviders, providersWithCards ->
                topProviders.filterNot { providersWithCards.contains(it) }
            }
        ).map { it.take(itemLimit) }
    }

    companion object {
        private const val LOG_TAG = "PrideZaService"
    }

    /* ############################################ */
    /* ############# PRIVATE METHODS ############## */
    /* ############################################ */

    // Interleave region lists to easily get a nice mixed list across all regions
    private fun getPrideZaLegacyIds(relevantRegions: Set<Region>): List<String> {
        // Round-robin by rank: regions A=[a1,a2,a3] and B=[b1] give a1, b1, a2, a3. Region order
        // follows the map's iteration order, and distinct keeps only the first occurrence of a
        // repeated id.
        return sequence<String> {
            val iter = rawTopProviders
                .filterKeys { relevantRegions.contains(it) }
                .values

            var rank = 0
            var regionStoreIdsWithRank = iter
                .mapNotNull { regionStoreIds -> regionStoreIds.getOrNull(rank) }

            // Stops once no region has an id at the current rank, meaning the longest list is used
            // up.
            while (regionStoreIdsWithRank.isNotEmpty()) {
                regionStoreIdsWithRank.forEach { yield(it) }

                rank++
                regionStoreIdsWithRank = iter
                    .mapNotNull { regionStoreIds -> regionStoreIds.getOrNull(rank) }
            }
        }.distinct().toList()
    }

    /**
     * Any failure, including a key that is no Region constant (valueOf throws), discards the whole
     * file.
     */
    private fun loadTopProviders(): Map<Region, List<String>> {
        return try {
            readTopProvidersFile()
                .mapKeys { Region.valueOf(it.key) }
        } catch (e: Exception) {
            DiagnosticLog.log(
                e,
                "$LOG_TAG: read top providers file failed"
            )
            emptyMap()
        }
    }

    private fun readTopProvidersFile(): Map<String, List<String>> {
        // The asset must be a JSON object whose values are string arrays; both stream and reader
        // are closed after parsing.
        return ctx.resources.assets.open(TOP_PROVIDER_FILE_NAME).use { fileStream ->
            InputStreamReader(fileStream).use<InputStreamReader, Map<String, List<String>>> { inputStreamReader ->
                gson.fromJson(
                    inputStreamReader,
                    object : TypeToken<HashMap<String, ArrayList<String>>>() {}.type
                )
            }
        }
    }
}
