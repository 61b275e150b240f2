package app.util4

import logging.Logger
import app.model.Link
import model.Region
import model.RegionLocalizedLink

/**
 * Returns the link of the first enabled region that has one, otherwise the fallback link.
 */
fun firstEnabledRegionOrDefault(
    localized: RegionLocalizedLink,
    enabledRegions: Set<Region>
): Link {
  // Which region wins depends on the set's iteration order.
  return enabledRegions
      .mapNotNull {
        when (it) {
          Region.Austria -> localized.regionAt
          Region.Australia -> localized.regionAu
          Region.Belgium -> localized.regionBe
          Region.Bulgaria -> localized.regionBg
          Region.Brazil -> localized.regionBr
          Region.Canada -> localized.regionCa
          Region.Switzerland -> localized.regionCh
          Region.China -> localized.regionCn
          Region.CzechRepublic -> localized.regionCz
          Region.Germany -> localized.regionDe
          Region.Denmark -> localized.regionDk
          Region.Spain -> localized.regionEs
          Region.Finland -> localized.regionFi
          Region.France -> localized.regionFr
          Region.UnitedKingdom -> localized.regionGb
          Region.Greece -> localized.regionGr
          Region.HongKong -> localized.regionHk
          Region.Croatia -> localized.regionHr
          Region.Hungary -> localized.regionHu
          Region.Indonesia -> localized.regionId
          Region.Ireland -> localized.regionIe
          Region.Israel -> localized.regionIl
          Region.India -> localized.regionIn
          Region.Italy -> localized.regionIt
          Region.Japan -> localized.regionJp
          Region.SouthKorea -> localized.regionKr
          Region.Luxembourg -> localized.regionLu
          Region.Mexico -> localized.regionMx
          Region.Netherlands -> localized.regionNl
          Region.Norway -> localized.regionNo
          Region.NewZealand -> localized.regionNz
          Region.Poland -> localized.regionPl
          Region.Portugal -> localized.regionPt
          Region.Romania -> localized.regionRo
          Region.Russia -> localized.regionRu
          Region.Sweden -> localized.regionSe
          Region.Singapore -> localized.regionSg
          Region.Slovenia -> localized.regionSi
          Region.Slovakia -> localized.regionSk
          Region.Thailand -> localized.regionTh
          Region.Turkey -> localized.regionTr
          Region.Taiwan -> localized.regionTw
          Region.Ukraine -> localized.regionUa
          Region.UnitedStates -> localized.regionUs
          Region.SouthAfrica -> localized.regionZa
          // Airline has no regional link and is skipped.
          Region.Airline -> null
          is Region.UnknownRegion -> {
            Logger.w("Unhandled region $it")
            null
          }
        }
      }
      .firstOrNull()
      ?: localized.fallback
}
