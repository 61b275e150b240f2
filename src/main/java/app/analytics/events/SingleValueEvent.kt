/*
 * Forwards a login-method target and an optional label, which defaults to null, to the reporter's
 * single-value call.
 */
package app.analytics.events

import app.events.account2.LoginMethod
import app.factories.EventReporter

class SingleValueEvent(
    private val target: LoginMethod,
    private val label: String? = null
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportSingleValue(target, label)
    }
}
