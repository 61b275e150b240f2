package app.tracking

import analytics.events.AnalyticsEvent

/**
 * Accepts one analytics event; ReporterHub fans it out to every reporter.
 */
interface EventSink {
    fun dispatch(event: AnalyticsEvent)

    /**
     * Sends an analytics4 event (name plus JSON properties) through the same reporters.
     */
    fun track(event: analytics4.AnalyticsEvent) = dispatch(object : AnalyticsEvent {
        override fun report(reporter: app.tracking.AnalyticsReporter) = reporter.onAnalyticsEvent(event)
    })
}
