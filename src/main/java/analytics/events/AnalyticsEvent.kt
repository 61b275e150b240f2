package analytics.events

/**
 * The events that EventSink dispatches are the same as [ReportableEvent]: each passes its own
 * fields to one AnalyticsReporter call.
 */
typealias AnalyticsEvent = ReportableEvent
