/*
 * Carries an app start's type and its optional source and deep link, and reports them together in
 * one call.
 */
package app.analytics.events

import android.net.Uri
import app.factories.EventReporter
import app.events.appstart2.AppStartSource
import apptype.AppType

data class AppStartedEvent(
    val appType: AppType,
    val source: AppStartSource? = null,
    val fullDeepLinkUri: Uri? = null
) : ReportableEvent {
    override fun report(eventReporter: EventReporter) {
        // The Uri is sent as its string form, or as null when no deep link was given.
        eventReporter.appStarted(appType, source, fullDeepLinkUri?.toString())
    }
}
