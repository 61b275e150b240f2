/*
 * Pairs a primary and a secondary value and reports both together, in that order, through
 * reportDualValue.
 */
package app.analytics.events

import app.factories.EventReporter
import dualvalue.PrimaryValue
import dualvalue.SecondaryValue

class DualValueEvent(
    val primary: PrimaryValue,
    val secondary: SecondaryValue
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportDualValue(primary, secondary)
    }
}
