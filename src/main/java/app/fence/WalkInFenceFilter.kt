package app.fence

import Fk.g_2
import app.extensions.parseDateTime
import app.model.Region2
import app.model.Region2.*
import app.region.RegionState
import de.belnoza.belnoza.library.communication.dto.targeting.Region
import de.belnoza.belnoza.library.communication.dto.walkin.WalkInTrackingCampaign
import priderel.LoyaltyCardPlus
import app.sync.resources.ResourceProvider

@Suppress("ComplexMethod", "MagicNumber")
object WalkInFenceFilter : g_2<Any?, Any?, Any?, List<WalkInTrackingCampaign>> {
    /**
     * Duplicates collapse because several enabled regions can map to the same Region, for example
     * every airline region.
     */
    fun RegionState.toRegionAdapter(): List<Region> {
        val a = this.enabledRegions.map(Region2::mapRegion)
        val b = a.toSet()
        return b.toList()
    }

    /**
     * Every RegionAirline instance maps to HOTEL_AIRLINE. Legacy regions have no mapping and throw
     * IllegalStateException, which aborts the whole filter.
     */
    fun Region2.mapRegion(): Region = when (this) {
        is RegionAirline -> Region.HOTEL_AIRLINE
        RegionAustria -> Region.AT
        RegionAustralia -> Region.AUS
        RegionBelgium -> Region.BE
        RegionBulgaria -> Region.BG
        RegionBrazil -> Region.BR
        RegionCanada -> Region.CAN
        RegionSwitzerland -> Region.CH
        RegionChina -> Region.CN
        RegionCzechia -> Region.CZ
        RegionGermany -> Region.GER
        RegionDenmark -> Region.DK
        RegionSpain -> Region.ESP
        RegionFinland -> Region.FI
        RegionFrance -> Region.FR
        RegionUnitedKingdom -> Region.GB
        RegionGreece -> Region.GR
        RegionHongKong -> Region.HK
        RegionUnknown -> Region.HU
        RegionCroatia -> Region.HR
        RegionIndonesia -> Region.ID
        RegionIreland -> Region.IE
        RegionIsrael -> Region.IL
        RegionIndia -> Region.IN
        RegionItaly -> Region.IT
        RegionJapan -> Region.JP
        RegionSouthKorea -> Region.KR
        RegionLuxembourg -> Region.LU
        RegionMexico -> Region.MX
        RegionNetherlands -> Region.NLD
        RegionNorway -> Region.NO
        RegionNewZealand -> Region.NZ
        RegionPoland -> Region.POL
        RegionPortugal -> Region.PT
        RegionRomania -> Region.RO
        RegionRussia -> Region.RUS
        RegionSweden -> Region.SE
        RegionSingapore -> Region.SG
        RegionSlovenia -> Region.SI
        RegionSlovakia -> Region.SK
        RegionThailand -> Region.TH
        RegionTurkey -> Region.TR
        RegionTaiwan -> Region.TW
        RegionUkraine -> Region.UA
        RegionUnitedStates -> Region.US
        RegionSouthAfrica -> Region.ZA
        is RegionLegacy -> error("Unable to map legacy region")
    }

    /**
     * The arguments are cast unchecked in the order campaigns, cards, region state. Passing them
     * in another order fails at the cast.
     */
    override fun a(
        walkInCampaigns: Any?,
        prideRel: Any?,
        regionState: Any?
    ): List<WalkInTrackingCampaign> {
        walkInCampaigns as List<WalkInTrackingCampaign>
        prideRel as List<LoyaltyCardPlus>
        regionState as RegionState

        // map card providers from inventory into list of backend ids
        val providerIds = prideRel.mapNotNull {
            // Only predefined providers carry a backend resource key. Cards with any other
            // provider add nothing here.
            when (val provider = it.provider) {
                is ResourceProvider.PredefinedProvider -> provider.resourceKey
                else -> null
            }
        }

        val regions = regionState.toRegionAdapter().toSet()
        // The time is read once so every campaign is checked against the same instant.
        val currentTimeMillis = System.currentTimeMillis()
        return walkInCampaigns

            // filter for validFrom & validUntil
            .filter {
                // Both bounds are exclusive, so a campaign is dropped at exactly its validFrom or
                // validUntil millisecond.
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
                // Comparing with emptyList() matches any empty list, so a null list and an empty
                // list both mean no region restriction.
                when (val targetedRegions = it.targeting.regions ?: emptyList()) {
                    // no region restrictions given in campaign -> include
                    emptyList<Region>() -> true
                    else -> targetedRegions.any { it in regions }
                }
            }
            // filter for providers, if specified
            .filter {
                // A campaign is kept if any of its targeted providers matches one of the user's
                // card providers. Duplicates on either side do not change the result.
                val targetedProviders = it.targeting.providerIds ?: emptyList()
                when (targetedProviders) {
                    // no provider restrictions given in campaign -> include
                    emptyList<String>() -> true
                    else -> targetedProviders.any { it in providerIds }
                }
            }
    }

}
