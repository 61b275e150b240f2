/*
 * Picks one localized link for a set of enabled regions. Each region is mapped to its own link
 * field, and regions without a link are skipped. The first link found wins, and the fallback is
 * used when no region gives one. An empty set therefore yields the fallback.
 */
package app.util4

import logging.Logger
import app.model.Link
import app.model.Region2 as Region
import app.model.RegionLocalizedLink

fun firstEnabledRegionOrDefault(
    localized: RegionLocalizedLink,
    enabledRegions: Set<Region>
): Link? {
  // The winner depends on the set's iteration order. For example, with {Germany, France} and both
  // links set, the German link is returned if Germany comes first.
  return enabledRegions
      .mapNotNull {
        // Each branch may yield null, and mapNotNull drops it, so a region with no link set falls
        // through to the next enabled region.
        when (it) {
          Region.Austria.instance -> localized.regionAt
          Region.Australia.instance -> localized.regionAu
          Region.Belgium.instance -> localized.regionBe
          Region.Bulgaria.instance -> localized.regionBg
          Region.Brazil.instance -> localized.regionBr
          Region.Canada.instance -> localized.regionCa
          Region.Switzerland.instance -> localized.regionCh
          Region.China.instance -> localized.regionCn
          Region.CzechRepublic.instance -> localized.regionCz
          Region.Germany.instance -> localized.regionDe
          Region.Denmark.instance -> localized.regionDk
          Region.Spain.instance -> localized.regionEs
          Region.Finland.instance -> localized.regionFi
          Region.France.instance -> localized.regionFr
          Region.UnitedKingdom.instance -> localized.regionGb
          Region.Greece.instance -> localized.regionGr
          Region.HongKong.instance -> localized.regionHk
          Region.Croatia.instance -> localized.regionHr
          Region.Hungary.instance -> localized.regionHu
          Region.Indonesia.instance -> localized.regionId
          Region.Ireland.instance -> localized.regionIe
          Region.Israel.instance -> localized.regionIl
          Region.India.instance -> localized.regionIn
          Region.Italy.instance -> localized.regionIt
          Region.Japan.instance -> localized.regionJp
          Region.SouthKorea.instance -> localized.regionKr
          Region.Luxembourg.instance -> localized.regionLu
          Region.Mexico.instance -> localized.regionMx
          Region.Netherlands.instance -> localized.regionNl
          Region.Norway.instance -> localized.regionNo
          Region.NewZealand.instance -> localized.regionNz
          Region.Poland.instance -> localized.regionPl
          Region.Portugal.instance -> localized.regionPt
          Region.Romania.instance -> localized.regionRo
          Region.Russia.instance -> localized.regionRu
          Region.Sweden.instance -> localized.regionSe
          Region.Singapore.instance -> localized.regionSg
          Region.Slovenia.instance -> localized.regionSi
          Region.Slovakia.instance -> localized.regionSk
          Region.Thailand.instance -> localized.regionTh
          Region.Turkey.instance -> localized.regionTr
          Region.Taiwan.instance -> localized.regionTw
          Region.Ukraine.instance -> localized.regionUa
          Region.UnitedStates.instance -> localized.regionUs
          Region.SouthAfrica.instance -> localized.regionZa
          // Airline has no regional link and is skipped without a warning.
          Region.Airline.instance -> null
          else -> {
            // Regions not listed above are logged and skipped instead of failing the lookup.
            Logger.w("Unhandled region $it")
            null
          }
        }
      }
      .firstOrNull()
      ?: localized.fallback
}
