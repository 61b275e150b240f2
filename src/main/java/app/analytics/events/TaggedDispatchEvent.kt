/*
 * Routes an AuthSource or ItemSource payload, stored as a plain enum, to the matching reporter
 * call.
 */
package app.analytics.events

import accountrecovery.AuthSource
import app.factories.EventReporter
import sources.ItemSource

// kind 0 carries an AuthSource, any other kind an ItemSource.
class TaggedDispatchEvent private constructor(
    val kind: Int,
    val payload: Enum<*>,
) : ReportableEvent {
    constructor(authSource: AuthSource) : this(0, authSource)

    constructor(itemSource: ItemSource) : this(1, itemSource)

    override fun report(reporter: EventReporter) =
        when (kind) {
            // These casts hold because only the two public constructors can set kind, and each
            // pairs it with its own payload type.
            0 -> reporter.reportAuthSource(payload as AuthSource)
            else -> reporter.reportItemSource(payload as ItemSource)
        }
}
