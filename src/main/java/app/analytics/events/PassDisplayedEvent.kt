/*
 * Reports that a pass was shown, with a confirmation flag, a display source that may be null, and
 * the app type.
 */
package app.analytics.events

import analytics.pass.PassDisplaySource
import app.factories.EventReporter
import app.pass.Pass
import apptype.AppType

data class PassDisplayedEvent(
    val pass: Pass,
    val confirmation: Boolean,
    val openedVia: PassDisplaySource?,
    val appType: AppType
) : ReportableEvent {
    override fun report(eventReporter: EventReporter) {
        eventReporter.passDisplayed(pass, confirmation, openedVia, appType)
    }
}
