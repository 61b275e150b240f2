/*
 * Records which app type was started, with an optional notification source and deep link, and
 * forwards them to the reporter.
 */
package analytics.events

import android.net.Uri
import app.tracking.AnalyticsReporter
import apptype.AppType
import notifications.NotificationSource

data class AppStartedEvent(
    val appType: AppType,
    val source: NotificationSource? = null,
    val fullDeepLinkUri: Uri? = null
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        // The deep link goes to the reporter as a string, and a null Uri stays null rather than
        // becoming text.
        reporter.appStarted(appType, source, fullDeepLinkUri?.toString())
    }
}
