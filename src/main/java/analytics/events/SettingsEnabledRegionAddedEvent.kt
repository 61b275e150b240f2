/*
 * Converts a region enabled in settings into a RegionAddedCode and reports it through
 * settingsRegionAdded. Each named Region2 object has one fixed code. A RegionOther has none, so
 * the event logs a debug entry and reports null rather than failing. The removed-region event uses
 * the same table with RegionRemovedCode, so a region change has to be made in both files for added
 * and removed reports to match.
 */
package analytics.events

import Hc.RegionAddedCode
import app.tracking.AnalyticsReporter
import app.model.Region2
import app.model.Region2.*
import logging.Logger

/**
 * As a data class, two events for the same region compare equal.
 */
data class SettingsEnabledRegionAddedEvent(private val regionAdded: Region2) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        // Regions without an analytics code are logged and reported as null
        val code = when (regionAdded) {
            RegionAirline -> RegionAddedCode.AIRLINE
            RegionAustralia -> RegionAddedCode.AU
            RegionAustria -> RegionAddedCode.AT
            RegionBelgium -> RegionAddedCode.BE
            RegionBulgaria -> RegionAddedCode.BG
            RegionBrazil -> RegionAddedCode.BR
            RegionCanada -> RegionAddedCode.CA
            RegionChina -> RegionAddedCode.CN
            RegionCroatia -> RegionAddedCode.HR
            RegionCzechia -> RegionAddedCode.CZ
            RegionDenmark -> RegionAddedCode.DK
            RegionFinland -> RegionAddedCode.FI
            RegionFrance -> RegionAddedCode.FR
            RegionGermany -> RegionAddedCode.DE
            RegionGreece -> RegionAddedCode.GR
            RegionHongKong -> RegionAddedCode.HK
            RegionIsrael -> RegionAddedCode.IL
            RegionIndia -> RegionAddedCode.IN
            RegionIndonesia -> RegionAddedCode.ID
            RegionIreland -> RegionAddedCode.IE
            RegionItaly -> RegionAddedCode.IT
            RegionJapan -> RegionAddedCode.JP
            RegionLuxembourg -> RegionAddedCode.LU
            RegionMexico -> RegionAddedCode.MX
            RegionNetherlands -> RegionAddedCode.NL
            RegionNewZealand -> RegionAddedCode.NZ
            RegionNorway -> RegionAddedCode.NO
            RegionPoland -> RegionAddedCode.PL
            RegionPortugal -> RegionAddedCode.PT
            RegionRomania -> RegionAddedCode.RO
            RegionRussia -> RegionAddedCode.RU
            RegionSingapore -> RegionAddedCode.SG
            RegionSlovenia -> RegionAddedCode.SI
            RegionSlovakia -> RegionAddedCode.SK
            RegionSouthAfrica -> RegionAddedCode.ZA
            RegionSouthKorea -> RegionAddedCode.KR
            RegionSpain -> RegionAddedCode.ES
            RegionSweden -> RegionAddedCode.SE
            RegionSwitzerland -> RegionAddedCode.CH
            RegionTaiwan -> RegionAddedCode.TW
            RegionThailand -> RegionAddedCode.TH
            RegionTurkey -> RegionAddedCode.TR
            RegionUkraine -> RegionAddedCode.UA
            RegionUnitedKingdom -> RegionAddedCode.GB
            RegionUnitedStates -> RegionAddedCode.US
            RegionUnknown -> RegionAddedCode.HU
            is RegionOther -> {
                // The exception is only built to be logged, never thrown, so report still finishes
                // and goes on to pass the null code.
                Logger.d(IllegalStateException("The Region $regionAdded is not supported in the RegionAdded"))
                null
            }
        }
        // code has type RegionAddedCode? here, so settingsRegionAdded must accept null:
        // RegionFrance arrives as FR, while any RegionOther arrives as null after the log entry.
        reporter.settingsRegionAdded(code)
    }
}
