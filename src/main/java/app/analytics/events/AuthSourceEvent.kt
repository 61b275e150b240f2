/*
 * Reports an auth source by named argument; as a plain class, two instances compare by identity,
 * not by value.
 */
package app.analytics.events

import accountrecovery.AuthSource
import app.factories.EventReporter

internal class AuthSourceEvent(
    val authSource: AuthSource,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportAuthSourceEvent(authSource = authSource)
    }
}
