/*
 * Kind 0 maps to the primary pair report, and every other integer maps to the secondary one.
 */
package app.analytics.events

import app.factories.EventReporter

class PairEvent(val kind: Int) : ReportableEvent {
  override fun report(reporter: EventReporter) {
    when (kind) {
      0 -> reporter.reportPairPrimary()
      else -> reporter.reportPairSecondary()
    }
  }
}
