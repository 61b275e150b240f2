/*
 * Turns an added Region2 into its RegionCode and reports it. A region with no code is logged and
 * reported as null. Each report makes exactly one regionAdded call, whichever branch matched.
 */
package app.analytics.events

import app.factories.EventReporter
import logging.Logger
import app.settings.region.RegionCode
import app.model.Region2

/**
 * Only the region is kept. The code it maps to is worked out fresh on each report call.
 */
data class SettingsEnabledRegionAddedEvent(val regionAdded: Region2) : ReportableEvent {

    override fun report(eventReporter: EventReporter) {
        // This when is used as a value and has no else branch, so it must cover every Region2
        // subtype. If a region is added to Region2, this file stops compiling until a branch is
        // added here. Codes do not always start with the English name's letters: UnitedKingdom
        // maps to GB and Switzerland maps to CH.
        val settingsRegion = when (regionAdded) {
            Region2.Airline -> RegionCode.AIRLINE
            Region2.Austria -> RegionCode.AT
            Region2.Australia -> RegionCode.AU
            Region2.Belgium -> RegionCode.BE
            Region2.Bulgaria -> RegionCode.BG
            Region2.Brazil -> RegionCode.BR
            Region2.Canada -> RegionCode.CA
            Region2.Switzerland -> RegionCode.CH
            Region2.China -> RegionCode.CN
            Region2.CzechRepublic -> RegionCode.CZ
            Region2.Germany -> RegionCode.DE
            Region2.Denmark -> RegionCode.DK
            Region2.Spain -> RegionCode.ES
            Region2.Finland -> RegionCode.FI
            Region2.France -> RegionCode.FR
            Region2.UnitedKingdom -> RegionCode.GB
            Region2.Greece -> RegionCode.GR
            Region2.HongKong -> RegionCode.HK
            Region2.Croatia -> RegionCode.HR
            Region2.Hungary -> RegionCode.HU
            Region2.Indonesia -> RegionCode.ID
            Region2.Ireland -> RegionCode.IE
            Region2.Israel -> RegionCode.IL
            Region2.India -> RegionCode.IN
            Region2.Italy -> RegionCode.IT
            Region2.Japan -> RegionCode.JP
            Region2.SouthKorea -> RegionCode.KR
            Region2.Luxembourg -> RegionCode.LU
            Region2.Mexico -> RegionCode.MX
            Region2.Netherlands -> RegionCode.NL
            Region2.Norway -> RegionCode.NO
            Region2.NewZealand -> RegionCode.NZ
            Region2.Poland -> RegionCode.PL
            Region2.Portugal -> RegionCode.PT
            Region2.Romania -> RegionCode.RO
            Region2.Russia -> RegionCode.RU
            Region2.Sweden -> RegionCode.SE
            Region2.Singapore -> RegionCode.SG
            Region2.Slovenia -> RegionCode.SI
            Region2.Slovakia -> RegionCode.SK
            Region2.Thailand -> RegionCode.TH
            Region2.Turkey -> RegionCode.TR
            Region2.Taiwan -> RegionCode.TW
            Region2.Ukraine -> RegionCode.UA
            Region2.UnitedStates -> RegionCode.US
            Region2.SouthAfrica -> RegionCode.ZA

            is Region2.UnknownRegion -> {
                // The exception is only built and handed to the logger, never thrown, so reporting
                // goes on for unknown regions.
                Logger.d(IllegalStateException("The Region $regionAdded is not supported in the RegionAdded"))
                // Because of this branch settingsRegion is nullable, so an unknown region still
                // produces a regionAdded call with null rather than being skipped.
                null
            }
        }
        // This runs after the mapping on every path, including the unknown-region path.
        eventReporter.regionAdded(settingsRegion)
    }
}
