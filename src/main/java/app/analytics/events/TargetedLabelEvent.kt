/*
 * Forwards a LoginMethod target from the analytics login package and an optional label, null by
 * default, to the reporter's targeted-label call.
 */
package app.analytics.events

import analytics.login.LoginMethod
import app.factories.EventReporter

class TargetedLabelEvent(
    private val target: LoginMethod,
    private val label: String? = null
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportTargetedLabel(target, label)
    }
}
