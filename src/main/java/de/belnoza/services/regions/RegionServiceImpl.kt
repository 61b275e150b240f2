/*
 * Keeps the signed-in user's enabled regions as synced records under users/<account
 * id>/enabled-regions and derives from them a RegionState that splits the known regions into
 * enabled and disabled. enableRegion writes a new record, and disableRegion deletes every stored
 * record for a region. autoInitRegionsIfNoRegionIsSet reads regionStateFeed and, when only AIRLINE
 * or nothing is enabled, enables the first country code that maps to a known region. getAsset maps
 * each region to its display string and drawable.
 */
package de.belnoza.services.regions

import de.belnoza.common.data.DtoMapper
import de.belnoza.data.dtos.EnabledRegion
import de.belnoza.data.dtos.Region
import de.belnoza.services.account.AccountService
import de.belnoza.services.location.country.CountryService
import de.belnoza.belnoza.R
import de.belnoza.syncclient.SyncedDataStore
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.syncclient.path.CollectionPath
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import unnamed.bae
import unnamed.bak
import unnamed.bbc

class RegionServiceImpl(accountService: AccountService,
                        private val syncedDataStore: SyncedDataStore,
                        private val countryService: CountryService) : RegionService {

    /**
     * accountService.account is dereferenced with !! during construction, so building this service
     * without an account throws NullPointerException, and the collection path stays fixed to that
     * account's id for the object's lifetime.
     */
    private val enabledRegionCollection = CollectionPath("users", accountService.account!!.id.value, "enabled-regions")
    /**
     * The lambda drops records whose value is not in Region.knownValues, so Region.Unknown entries
     * never reach regionStateFeed or disableRegion and cannot make getAsset throw through them.
     */
    private val enabledRegionFeed = syncedDataStore.getAll(enabledRegionCollection, DtoMapper.enabledRegion).g {
        it.filter { Region.knownValues.contains(it.data.value) }
    }.a(1).b(10, TimeUnit.SECONDS)
    /**
     * Converting the values to a set collapses several records for the same region into one entry.
     */
    override val regionStateFeed: bak<RegionState> = enabledRegionFeed.g {
        it.map { it.data.value }.toSet()
    }.g { enabledRegions ->
        val disabledRegions = Region.knownValues - enabledRegions
        RegionState(enabledRegions = enabledRegions, disabledRegions = disabledRegions)
    }.a(1).b(10, TimeUnit.SECONDS)

    override fun enableRegion(region: Region): bae = bae.a {
        val enabledRegion = EnabledRegion(region)
        val syncedData = SyncedData(enabledRegionCollection.newResource(), enabledRegion)
        syncedDataStore.put(syncedData, DtoMapper.enabledRegion)
    }

    /**
     * Selects every current record whose value equals the region, not just the first one, so
     * duplicates are cleared too; when nothing matches, no delete is issued.
     */
    override fun disableRegion(region: Region): bae = enabledRegionFeed.g().e { enabledRegionsToBeDisabled ->
        enabledRegionsToBeDisabled.filter { it.data.value == region }
    }.e { enabledRegionsToBeDisabled ->
        enabledRegionsToBeDisabled.forEach {
            // Deletes by each record's own stored path, because a region value alone does not
            // identify a resource.
            syncedDataStore.delete(it.path)
        }
    }.c()

    /**
     * Produces true when a non-airline region was already enabled or one was just extracted and
     * enabled, and false when extraction found nothing. A state with only AIRLINE enabled counts
     * as unset.
     */
    override fun autoInitRegionsIfNoRegionIsSet(): bbc<Boolean> = regionStateFeed.g().a { regionState ->
        when {
            regionState.isAtLeastOneNonAirlineRegionEnabled() -> bbc.b(true) // at least one non-airline region is enabled - do nothing
            else                                              -> { // no non-airline region is enabled
                val automaticallyGeneratedRegion = tryToExtractRegionAutomatically()
                // On this branch the result comes from enableRegion's return followed by a
                // Callable yielding true, so true here depends on the write step.
                if(automaticallyGeneratedRegion != null) {
                    // region could be extracted
                    enableRegion(automaticallyGeneratedRegion).b(Callable { true } )
                } else
                {
                    // region could not be extracted
                    bbc.b(false)
                }
            }
        }
    }

    /**
     * The when has no else branch, so adding a Region subtype fails to compile until a branch is
     * added here. Callers must pass known regions, such as those in RegionState, because
     * Region.Unknown throws IllegalArgumentException.
     */
    override fun getAsset(region: Region) = when (region) {
        // AIRLINE is the one entry that uses a hotel/airline icon instead of a country flag.
        Region.AIRLINE -> RegionAsset(R.string.hotelAirline, R.drawable.ic_hotelsairlines_40)
        Region.AT      -> RegionAsset(R.string.austria, R.drawable.countryflag_austria)
        Region.AU      -> RegionAsset(R.string.australia, R.drawable.countryflag_australia)
        Region.BE      -> RegionAsset(R.string.belgium, R.drawable.countryflag_belgium)
        Region.BG      -> RegionAsset(R.string.bulgaria, R.drawable.countryflag_bulgaria)
        Region.BR      -> RegionAsset(R.string.brazil, R.drawable.countryflag_brazil)
        Region.CA      -> RegionAsset(R.string.canada, R.drawable.countryflag_canada)
        Region.CH      -> RegionAsset(R.string.switzerland, R.drawable.countryflag_switzerland)
        Region.CN      -> RegionAsset(R.string.china, R.drawable.countryflag_china)
        Region.CZ      -> RegionAsset(R.string.czech_republic, R.drawable.countryflag_czech_republic)
        Region.DE      -> RegionAsset(R.string.germany, R.drawable.countryflag_germany)
        Region.DK      -> RegionAsset(R.string.denmark, R.drawable.countryflag_denmark)
        Region.ES      -> RegionAsset(R.string.spain, R.drawable.countryflag_spain)
        Region.FI      -> RegionAsset(R.string.finland, R.drawable.countryflag_finland)
        Region.FR      -> RegionAsset(R.string.france, R.drawable.countryflag_france)
        Region.GB      -> RegionAsset(R.string.greatbritain, R.drawable.countryflag_united_kingdom)
        Region.GR      -> RegionAsset(R.string.greece, R.drawable.countryflag_greece)
        Region.HK      -> RegionAsset(R.string.hongkong, R.drawable.countryflag_hong_kong)
        Region.HR      -> RegionAsset(R.string.croatia, R.drawable.countryflag_croatia)
        Region.HU      -> RegionAsset(R.string.hungary, R.drawable.countryflag_hungary)
        Region.ID      -> RegionAsset(R.string.indonesia, R.drawable.countryflag_indonesia)
        Region.IE      -> RegionAsset(R.string.ireland, R.drawable.countryflag_ireland)
        Region.IL      -> RegionAsset(R.string.israel, R.drawable.countryflag_israel)
        Region.IN      -> RegionAsset(R.string.india, R.drawable.countryflag_india)
        Region.IT      -> RegionAsset(R.string.italy, R.drawable.countryflag_italy)
        Region.JP      -> RegionAsset(R.string.japan, R.drawable.countryflag_japan)
        Region.KR      -> RegionAsset(R.string.korea, R.drawable.countryflag_south_korea)
        Region.LU      -> RegionAsset(R.string.luxembourg, R.drawable.countryflag_luxembourg)
        Region.MX      -> RegionAsset(R.string.mexico, R.drawable.countryflag_mexico)
        Region.NL      -> RegionAsset(R.string.netherlands, R.drawable.countryflag_netherlands)
        Region.NO      -> RegionAsset(R.string.norway, R.drawable.countryflag_norway)
        Region.NZ      -> RegionAsset(R.string.new_zealand, R.drawable.countryflag_new_zealand)
        Region.PL      -> RegionAsset(R.string.poland, R.drawable.countryflag_poland)
        Region.PT      -> RegionAsset(R.string.portugal, R.drawable.countryflag_portugal)
        Region.RO      -> RegionAsset(R.string.romania, R.drawable.countryflag_romania)
        Region.RU      -> RegionAsset(R.string.russia, R.drawable.countryflag_russia)
        Region.SE      -> RegionAsset(R.string.sweden, R.drawable.countryflag_sweden)
        Region.SG      -> RegionAsset(R.string.singapore, R.drawable.countryflag_singapore)
        Region.SI      -> RegionAsset(R.string.slovenia, R.drawable.countryflag_slovenia)
        Region.SK      -> RegionAsset(R.string.slovakia, R.drawable.countryflag_slovakia)
        Region.TH      -> RegionAsset(R.string.thailand, R.drawable.countryflag_thailand)
        Region.TR      -> RegionAsset(R.string.turkey, R.drawable.countryflag_turkey)
        Region.TW      -> RegionAsset(R.string.taiwan, R.drawable.countryflag_taiwan)
        Region.UA      -> RegionAsset(R.string.ukraine, R.drawable.countryflag_ukraine)
        Region.US      -> RegionAsset(R.string.united_states, R.drawable.countryflag_united_states)
        Region.ZA      -> RegionAsset(R.string.south_africa, R.drawable.countryflag_south_africa)
        is Region.Unknown -> throw IllegalArgumentException("Can't provide assets for unknown Region")
    }

    /**
     * Try to extract region automatically
     *
     * - get country codes from [CountryService]
     * - return the first one that maps to a known [Region]
     */
    private fun tryToExtractRegionAutomatically(): Region? {
        // The order of the returned codes matters, because the loop returns the first match.
        val countryCodes = countryService.determineCountryCodes()
        for(countryCode in countryCodes) {
            // The comparison is exact string equality against each known region's value; with
            // codes ["ZZ", "AT"], ZZ finds nothing, and AT is returned if it is a known value.
            val mappedRegion = Region.knownValues.find { it.value == countryCode.value }
            if(mappedRegion != null) {
                return mappedRegion
            }
        }
        // Reached when the code list is empty or no code matches, in which case the caller reports
        // false.
        return null
    }
}
