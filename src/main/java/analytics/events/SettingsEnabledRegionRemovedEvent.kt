/*
 * Converts a region removed in settings into a RegionRemovedCode and reports it through
 * settingsRegionRemoved. Each named Region2 object maps to one fixed code. A RegionOther has no
 * code, so the event writes a debug log entry and reports null instead of stopping. The table
 * matches the one in the region-added event, entry for entry, so any change to the set of regions
 * or their codes belongs in both files to keep added and removed reports comparable.
 */
package analytics.events

import analytics.events.settings.RegionRemovedCode
import app.tracking.AnalyticsReporter
import app.model.Region2
import app.model.Region2.*
import logging.Logger

/**
 * Being a data class, two events for the same removed region compare equal.
 */
data class SettingsEnabledRegionRemovedEvent(private val regionRemoved: Region2) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        // Regions without an analytics code are logged and reported as null
        val code = when (regionRemoved) {
            RegionAirline -> RegionRemovedCode.AIRLINE
            RegionAustralia -> RegionRemovedCode.AU
            RegionAustria -> RegionRemovedCode.AT
            RegionBelgium -> RegionRemovedCode.BE
            RegionBulgaria -> RegionRemovedCode.BG
            RegionBrazil -> RegionRemovedCode.BR
            RegionCanada -> RegionRemovedCode.CA
            RegionChina -> RegionRemovedCode.CN
            RegionCroatia -> RegionRemovedCode.HR
            RegionCzechia -> RegionRemovedCode.CZ
            RegionDenmark -> RegionRemovedCode.DK
            RegionFinland -> RegionRemovedCode.FI
            RegionFrance -> RegionRemovedCode.FR
            RegionGermany -> RegionRemovedCode.DE
            RegionGreece -> RegionRemovedCode.GR
            RegionHongKong -> RegionRemovedCode.HK
            RegionIsrael -> RegionRemovedCode.IL
            RegionIndia -> RegionRemovedCode.IN
            RegionIndonesia -> RegionRemovedCode.ID
            RegionIreland -> RegionRemovedCode.IE
            RegionItaly -> RegionRemovedCode.IT
            RegionJapan -> RegionRemovedCode.JP
            RegionLuxembourg -> RegionRemovedCode.LU
            RegionMexico -> RegionRemovedCode.MX
            RegionNetherlands -> RegionRemovedCode.NL
            RegionNewZealand -> RegionRemovedCode.NZ
            RegionNorway -> RegionRemovedCode.NO
            RegionPoland -> RegionRemovedCode.PL
            RegionPortugal -> RegionRemovedCode.PT
            RegionRomania -> RegionRemovedCode.RO
            RegionRussia -> RegionRemovedCode.RU
            RegionSingapore -> RegionRemovedCode.SG
            RegionSlovenia -> RegionRemovedCode.SI
            RegionSlovakia -> RegionRemovedCode.SK
            RegionSouthAfrica -> RegionRemovedCode.ZA
            RegionSouthKorea -> RegionRemovedCode.KR
            RegionSpain -> RegionRemovedCode.ES
            RegionSweden -> RegionRemovedCode.SE
            RegionSwitzerland -> RegionRemovedCode.CH
            RegionTaiwan -> RegionRemovedCode.TW
            RegionThailand -> RegionRemovedCode.TH
            RegionTurkey -> RegionRemovedCode.TR
            RegionUkraine -> RegionRemovedCode.UA
            RegionUnitedKingdom -> RegionRemovedCode.GB
            RegionUnitedStates -> RegionRemovedCode.US
            RegionUnknown -> RegionRemovedCode.HU
            is RegionOther -> {
                // The exception is created only to carry the message into the log, never thrown,
                // so report continues and sends the null code.
                Logger.d(IllegalStateException("The Region $regionRemoved is not supported in the RegionRemoved"))
                null
            }
        }
        // code is a nullable RegionRemovedCode, so settingsRegionRemoved must accept null:
        // RegionSpain arrives as ES, whereas any RegionOther arrives as null.
        reporter.settingsRegionRemoved(code)
    }
}
