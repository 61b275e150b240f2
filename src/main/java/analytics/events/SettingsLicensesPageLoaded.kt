package analytics.events

import app.tracking.AnalyticsReporter

/**
 * The licences page of the settings was shown.
 */
class SettingsLicensesPageLoaded : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportSettingsLicensesPageLoaded()
    }
}
