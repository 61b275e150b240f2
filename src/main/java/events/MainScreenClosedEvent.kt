package events

import analytics.events.ReportableEvent
import app.tracking.AnalyticsReporter

/**
 * The main screen was destroyed; a plain class with no fields.
 */
class MainScreenClosedEvent : ReportableEvent {

    override fun report(reporter: AnalyticsReporter) = reporter.onAppClosed()
}
