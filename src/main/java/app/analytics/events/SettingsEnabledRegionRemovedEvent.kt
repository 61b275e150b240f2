/*
 * Turns a removed Region2 into its SettingsRegion and reports it. A region with no mapping is
 * logged and reported as null. The target type is SettingsRegion, while the added-region event
 * uses RegionCode, so a new region needs a branch in both files.
 */
package app.analytics.events

import app.factories.EventReporter
import logging.Logger
import app.settings.SettingsRegion
import app.model.Region2

/**
 * Only the region is kept. The settings value it maps to is worked out fresh on each report call.
 */
data class SettingsEnabledRegionRemovedEvent(val regionRemoved: Region2) : ReportableEvent {

    override fun report(eventReporter: EventReporter) {
        // Used as a value with no else branch, this when must cover every Region2 subtype, so
        // adding a region to Region2 breaks the build here until it is mapped. As an example,
        // SouthKorea maps to KR and SouthAfrica maps to ZA, so the mapping cannot be derived from
        // names.
        val settingsRegion = when (regionRemoved) {
            Region2.Airline -> SettingsRegion.AIRLINE
            Region2.Austria -> SettingsRegion.AT
            Region2.Australia -> SettingsRegion.AU
            Region2.Belgium -> SettingsRegion.BE
            Region2.Bulgaria -> SettingsRegion.BG
            Region2.Brazil -> SettingsRegion.BR
            Region2.Canada -> SettingsRegion.CA
            Region2.Switzerland -> SettingsRegion.CH
            Region2.China -> SettingsRegion.CN
            Region2.CzechRepublic -> SettingsRegion.CZ
            Region2.Germany -> SettingsRegion.DE
            Region2.Denmark -> SettingsRegion.DK
            Region2.Spain -> SettingsRegion.ES
            Region2.Finland -> SettingsRegion.FI
            Region2.France -> SettingsRegion.FR
            Region2.UnitedKingdom -> SettingsRegion.GB
            Region2.Greece -> SettingsRegion.GR
            Region2.HongKong -> SettingsRegion.HK
            Region2.Croatia -> SettingsRegion.HR
            Region2.Hungary -> SettingsRegion.HU
            Region2.Indonesia -> SettingsRegion.ID
            Region2.Ireland -> SettingsRegion.IE
            Region2.Israel -> SettingsRegion.IL
            Region2.India -> SettingsRegion.IN
            Region2.Italy -> SettingsRegion.IT
            Region2.Japan -> SettingsRegion.JP
            Region2.SouthKorea -> SettingsRegion.KR
            Region2.Luxembourg -> SettingsRegion.LU
            Region2.Mexico -> SettingsRegion.MX
            Region2.Netherlands -> SettingsRegion.NL
            Region2.Norway -> SettingsRegion.NO
            Region2.NewZealand -> SettingsRegion.NZ
            Region2.Poland -> SettingsRegion.PL
            Region2.Portugal -> SettingsRegion.PT
            Region2.Romania -> SettingsRegion.RO
            Region2.Russia -> SettingsRegion.RU
            Region2.Sweden -> SettingsRegion.SE
            Region2.Singapore -> SettingsRegion.SG
            Region2.Slovenia -> SettingsRegion.SI
            Region2.Slovakia -> SettingsRegion.SK
            Region2.Thailand -> SettingsRegion.TH
            Region2.Turkey -> SettingsRegion.TR
            Region2.Taiwan -> SettingsRegion.TW
            Region2.Ukraine -> SettingsRegion.UA
            Region2.UnitedStates -> SettingsRegion.US
            Region2.SouthAfrica -> SettingsRegion.ZA

            is Region2.UnknownRegion -> {
                // The exception is built only to carry a stack trace to the logger. It is not
                // thrown, so the report still goes out.
                Logger.d(IllegalStateException("The Region $regionRemoved is not supported in the RegionRemoved"))
                // Returning null makes settingsRegion nullable, so regionRemoved gets null for an
                // unknown region instead of being skipped.
                null
            }
        }
        // This is called once per report on every path, after the mapping has chosen a value or
        // null.
        eventReporter.regionRemoved(settingsRegion)
    }
}
