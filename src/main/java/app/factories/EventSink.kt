/*
 * Single-method entry point through which ReportableEvents are handed on.
 */
package app.factories

import app.analytics.events.ReportableEvent

interface EventSink {
    fun dispatch(event: ReportableEvent)
}
