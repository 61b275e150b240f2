/*
 * One event type for either an AuthSource or an ItemSource; each constructor sets kind and payload
 * together, and report dispatches on kind.
 */
package app.analytics.events

import accountrecovery.AuthSource
import app.factories.EventReporter
import source.ItemSource

internal class SourceEvent : ReportableEvent {
    // 0: payload is an AuthSource, 1: payload is an ItemSource
    val kind: Int
    val payload: Enum<*>

    constructor(authSource: AuthSource) {
        kind = 0
        payload = authSource
    }

    constructor(source: ItemSource) {
        kind = 1
        payload = source
    }

    override fun report(reporter: EventReporter) {
        // Any kind other than 0 takes the ItemSource branch, which matches the second constructor.
        when (kind) {
            0 -> reporter.reportAuthSource(payload as AuthSource)
            else -> reporter.reportItemSource(payload as ItemSource)
        }
    }
}
