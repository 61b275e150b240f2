/*
 * Carries a displayed pass, a confirmation flag, an optional display source and the app type, and
 * passes all four in constructor order to reportPassDisplayed.
 */
package analytics.events

import app.pass.Pass
import app.tracking.AnalyticsReporter
import apptype.AppType
import pass.PassDisplaySource

data class PassDisplayedEvent(
    val pass: Pass,
    val confirmation: Boolean,
    val openedVia: PassDisplaySource?,
    val appType: AppType
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportPassDisplayed(pass, confirmation, openedVia, appType)
    }
}
