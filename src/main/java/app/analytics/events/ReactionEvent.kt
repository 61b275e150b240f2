/*
 * Kind 0 maps to the primary reaction report, and every other integer maps to the secondary one.
 */
package app.analytics.events

import app.factories.EventReporter

class ReactionEvent(val kind: Int) : ReportableEvent {
  override fun report(reporter: EventReporter) {
    when (kind) {
      0 -> reporter.reportReactionPrimary()
      else -> reporter.reportReactionSecondary()
    }
  }
}
