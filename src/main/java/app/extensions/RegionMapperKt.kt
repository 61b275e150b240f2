/*
 * Picks the settings link for the enabled regions by mapping each region to its own property of
 * Urls and taking the first non-null result. Regions without a link, such as airline or
 * unrecognised ones, add nothing, and if no region gives a link the default link is returned,
 * including for an empty set.
 */
package app.extensions

import app.logging.warn
import app.model.Link
import app.model.Region2
import app.model.Region2.*
import app.model.Urls

/**
 * The chosen link depends on the set's iteration order when several regions map to links; for
 * example {RegionAirline, RegionFrance} yields urls.france alone, while an empty set yields
 * urls.default.
 */
fun selectRegionSettings(
    urls: Urls,
    enabledRegions: Set<Region2>,
): Link =
    enabledRegions.mapNotNull { region ->
        when (region) {
            // The when is the lambda's value and must stay exhaustive, so each new Region2 case
            // needs a branch here.
            RegionAustralia -> urls.australia
            RegionBrazil -> urls.brazil
            RegionCanada -> urls.canada
            RegionChina -> urls.china
            RegionDenmark -> urls.denmark
            RegionFinland -> urls.finland
            RegionFrance -> urls.france
            RegionHongKong -> urls.hongKong
            RegionAustria -> urls.austria
            RegionBelgium -> urls.belgium
            RegionBulgaria -> urls.bulgaria
            RegionCzechia -> urls.czechia
            RegionGermany -> urls.germany
            RegionGreece -> urls.greece
            RegionCroatia -> urls.croatia
            RegionIreland -> urls.ireland
            RegionIsrael -> urls.israel
            RegionItaly -> urls.italy
            RegionLuxembourg -> urls.luxembourg
            RegionNetherlands -> urls.netherlands
            RegionNorway -> urls.norway
            RegionPoland -> urls.poland
            RegionPortugal -> urls.portugal
            RegionRomania -> urls.romania
            RegionSweden -> urls.sweden
            RegionSlovenia -> urls.slovenia
            RegionSlovakia -> urls.slovakia
            RegionSpain -> urls.spain
            RegionIndia -> urls.india
            RegionIndonesia -> urls.indonesia
            RegionJapan -> urls.japan
            RegionMexico -> urls.mexico
            RegionNewZealand -> urls.newZealand
            RegionRussia -> urls.russia
            RegionSingapore -> urls.singapore
            RegionSouthKorea -> urls.southKorea
            RegionThailand -> urls.thailand
            RegionUkraine -> urls.ukraine
            RegionUnitedStates -> urls.unitedStates
            RegionUnknown -> urls.unknown
            RegionUnitedKingdom -> urls.unitedKingdom
            RegionSwitzerland -> urls.switzerland
            RegionTaiwan -> urls.taiwan
            RegionTurkey -> urls.turkey
            RegionSouthAfrica -> urls.southAfrica

            // Airline regions have no region link, so they are skipped rather than chosen.
            RegionAirline ->
                null

            is RegionOther ->
                null.also {
                    // Unrecognised regions are logged and then skipped like airline ones.
                    warn("Unhandled region $region")
                }
        }
    }.firstOrNull() ?: urls.default
