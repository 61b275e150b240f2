/*
 * Reports that a pass's info was shown. The app type defaults to PHONE_APP when the caller leaves
 * it out.
 */
package app.analytics.events

import app.factories.EventReporter
import app.pass.Pass
import apptype.AppType

data class PassInfoDisplayedEvent(
    val pass: Pass,
    val appType: AppType = AppType.PHONE_APP
) : ReportableEvent {

    override fun report(eventReporter: EventReporter) {
        eventReporter.passInfoDisplayed(pass, appType)
    }
}
