/*
 * Narrows walk-in campaigns to those that are currently valid, target one of the user's enabled
 * regions, and target a provider of one of the user's cards. Apply receives untyped inputs and
 * casts them. Regions come from converting each enabled Region2 into a backend Region, and
 * provider ids come from the resource names of predefined card providers. The three filters run
 * one after another, so a campaign must pass all of them. A null or empty region or provider list
 * in a campaign's targeting counts as no restriction.
 */
package app.fence

import io.reactivex.rxjava3.functions.Function3
import app.extensions.parseDateTime
import app.model.Region2
import app.region.RegionState
import de.belnoza.belnoza.library.communication.dto.targeting.Region
import de.belnoza.belnoza.library.communication.dto.walkin.WalkInTrackingCampaign
import app.loyalty.LoyaltyCardPlus
import dto.json.ResourceProvider

@Suppress("ComplexMethod", "MagicNumber")
object WalkInFenceFilter : Function3<Any, Any, Any, List<WalkInTrackingCampaign>> {
    /**
     * Several Region2 values can map to the same Region, since every airline maps to
     * HOTEL_AIRLINE, so the set removes duplicates.
     */
    fun RegionState.toRegionAdapter(): List<Region> {
        val mappedRegions = this.enabledRegions.map { it.mapRegion() }
        val distinctRegions = mappedRegions.toSet()
        return distinctRegions.toList()
    }

    /**
     * Airline subtypes are matched by type, and each country is matched by identity with its
     * singleton instance. Any other Region2 makes error throw an IllegalStateException, which
     * aborts the whole apply call.
     */
    fun Region2.mapRegion(): Region = when (this) {
        is Region2.Airline -> Region.HOTEL_AIRLINE
        Region2.Austria.instance -> Region.AT
        Region2.Australia.instance -> Region.AUS
        Region2.Belgium.instance -> Region.BE
        Region2.Bulgaria.instance -> Region.BG
        Region2.Brazil.instance -> Region.BR
        Region2.Canada.instance -> Region.CAN
        Region2.Switzerland.instance -> Region.CH
        Region2.China.instance -> Region.CN
        Region2.CzechRepublic.instance -> Region.CZ
        Region2.Germany.instance -> Region.GER
        Region2.Denmark.instance -> Region.DK
        Region2.Spain.instance -> Region.ESP
        Region2.Finland.instance -> Region.FI
        Region2.France.instance -> Region.FR
        Region2.UnitedKingdom.instance -> Region.GB
        Region2.Greece.instance -> Region.GR
        Region2.HongKong.instance -> Region.HK
        Region2.Hungary.instance -> Region.HU
        Region2.Croatia.instance -> Region.HR
        Region2.Indonesia.instance -> Region.ID
        Region2.Ireland.instance -> Region.IE
        Region2.Israel.instance -> Region.IL
        Region2.India.instance -> Region.IN
        Region2.Italy.instance -> Region.IT
        Region2.Japan.instance -> Region.JP
        Region2.SouthKorea.instance -> Region.KR
        Region2.Luxembourg.instance -> Region.LU
        Region2.Mexico.instance -> Region.MX
        Region2.Netherlands.instance -> Region.NLD
        Region2.Norway.instance -> Region.NO
        Region2.NewZealand.instance -> Region.NZ
        Region2.Poland.instance -> Region.POL
        Region2.Portugal.instance -> Region.PT
        Region2.Romania.instance -> Region.RO
        Region2.Russia.instance -> Region.RUS
        Region2.Sweden.instance -> Region.SE
        Region2.Singapore.instance -> Region.SG
        Region2.Slovenia.instance -> Region.SI
        Region2.Slovakia.instance -> Region.SK
        Region2.Thailand.instance -> Region.TH
        Region2.Turkey.instance -> Region.TR
        Region2.Taiwan.instance -> Region.TW
        Region2.Ukraine.instance -> Region.UA
        Region2.UnitedStates.instance -> Region.US
        Region2.SouthAfrica.instance -> Region.ZA
        else -> error("Unable to map legacy region")
    }

    override fun apply(
        walkInCampaigns: Any,
        prideRel: Any,
        regionState: Any
    ): List<WalkInTrackingCampaign> {
        // These casts check only the outer type; the element types are not verified until the
        // elements are used.
        walkInCampaigns as List<WalkInTrackingCampaign>
        prideRel as List<LoyaltyCardPlus>
        regionState as RegionState

        // map card providers from inventory into list of backend ids
        val providerIds = prideRel.mapNotNull {
            // Only predefined providers contribute an id; cards with any other kind of provider
            // are skipped.
            when (val provider = it.provider) {
                is ResourceProvider.PredefinedProvider -> provider.resourceName
                else -> null
            }
        }

        val regions = regionState.toRegionAdapter().toSet()
        // The time is read once, so every campaign is judged against the same instant.
        val currentTimeMillis = System.currentTimeMillis()
        return walkInCampaigns

            // filter for validFrom & validUntil
            .filter {
                // Both bounds are exclusive. With validFrom at 1000 and validUntil at 5000, a
                // campaign passes only when the current time is between 1001 and 4999 ms.
                val validFromMillis = it
                    .validFrom
                    .parseDateTime()
                    .toInstant()
                    .toEpochMilli()
                val validUntilMillis = it
                    .validUntil
                    .parseDateTime()
                    .toInstant()
                    .toEpochMilli()
                (currentTimeMillis > validFromMillis && validUntilMillis > currentTimeMillis)
            }
            // filter for regions, depending on targeting if available
            .filter {
                // A campaign passes if any targeted region is enabled; for example, targeting [AT,
                // CH] with the user in CH passes. A null list is treated like an empty one.
                when (val targetedRegions = it.targeting.regions ?: emptyList()) {
                    // no region restrictions given in campaign -> include
                    emptyList<Region>() -> true
                    else -> targetedRegions.any { it in regions }
                }
            }
            // filter for providers, if specified
            .filter {
                // The same rule applies to providers: a campaign passes if any of its provider ids
                // matches a card's resource name, and a missing list lets every user qualify.
                val targetedProviders = it.targeting.providerIds ?: emptyList()
                when (targetedProviders) {
                    // no provider restrictions given in campaign -> include
                    emptyList<String>() -> true
                    else -> targetedProviders.any { it in providerIds }
                }
            }
    }

}
