/*
 * Reports a targeted deeplink through a call carrying no event data.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class TargetedDeeplinkEvent : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.targetedDeeplink()
    }
}
