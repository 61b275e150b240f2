package app.tracking

import analytics.events.AnalyticsEvent

/**
 * Accepts one analytics event; ReporterHub fans it out to every reporter.
 */
interface EventSink {
    fun dispatch(event: AnalyticsEvent)
}
