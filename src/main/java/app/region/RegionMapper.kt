/*
 * Translates a Region2 value into the matching Region constant from the communication DTO package,
 * one region per branch. A single stateless extension function does the whole mapping.
 */
package app.region

import de.belnoza.belnoza.library.communication.dto.targeting.Region
import app.model.Region2

/**
 * This when is used as an expression and has no else branch, so the compiler requires it to cover
 * every Region2 case. Adding a Region2 subtype breaks the build here until a branch is added.
 * Airline is matched by type, so any Airline instance maps to HOTEL_AIRLINE, while the countries
 * are matched by equality.
 */
fun Region2.toRegion(): Region = when (this) {
    is Region2.Airline -> Region.HOTEL_AIRLINE
    Region2.Austria -> Region.AT
    Region2.Australia -> Region.AUS
    Region2.Belgium -> Region.BE
    Region2.Bulgaria -> Region.BG
    Region2.Brazil -> Region.BR
    Region2.Canada -> Region.CAN
    Region2.Switzerland -> Region.CH
    Region2.China -> Region.CN
    Region2.CzechRepublic -> Region.CZ
    Region2.Germany -> Region.GER
    Region2.Denmark -> Region.DK
    Region2.Spain -> Region.ESP
    Region2.Finland -> Region.FI
    Region2.France -> Region.FR
    Region2.UnitedKingdom -> Region.GB
    Region2.Greece -> Region.GR
    Region2.HongKong -> Region.HK
    Region2.Hungary -> Region.HU
    Region2.Croatia -> Region.HR
    Region2.Indonesia -> Region.ID
    Region2.Ireland -> Region.IE
    Region2.Israel -> Region.IL
    Region2.India -> Region.IN
    Region2.Italy -> Region.IT
    Region2.Japan -> Region.JP
    Region2.SouthKorea -> Region.KR
    Region2.Luxembourg -> Region.LU
    Region2.Mexico -> Region.MX
    Region2.Netherlands -> Region.NLD
    Region2.Norway -> Region.NO
    Region2.NewZealand -> Region.NZ
    Region2.Poland -> Region.POL
    Region2.Portugal -> Region.PT
    Region2.Romania -> Region.RO
    Region2.Russia -> Region.RUS
    Region2.Sweden -> Region.SE
    Region2.Singapore -> Region.SG
    Region2.Slovenia -> Region.SI
    Region2.Slovakia -> Region.SK
    Region2.Thailand -> Region.TH
    Region2.Turkey -> Region.TR
    Region2.Taiwan -> Region.TW
    Region2.Ukraine -> Region.UA
    Region2.UnitedStates -> Region.US
    // UnknownRegion, matched by type just below, throws IllegalStateException instead of returning
    // a Region, so callers must not pass it here.
    Region2.SouthAfrica -> Region.ZA
    is Region2.UnknownRegion -> throw IllegalStateException("Unable to map legacy region")
}
