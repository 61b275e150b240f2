/*
 * Reports that a pass's information was displayed by handing the pass to the reporter's callback.
 */
package analytics.events

import apptype.AppType
import app.pass.Pass
import app.tracking.AnalyticsReporter

data class PassInfoDisplayedEvent(
    val pass: Pass,
    val appType: AppType = AppType.PHONE_APP,
) : AnalyticsEvent {
    override fun report(reporter: AnalyticsReporter) = reporter.passInfoDisplayed(pass)
}
