package app.analytics.events

import app.factories.EventReporter

class SwitchEvent(val kind: Int) : ReportableEvent {
  override fun report(reporter: EventReporter) {
    when (kind) {
      // Zero selects primary. Every other kind, however large or negative, selects secondary.
      0 -> reporter.reportSwitchPrimary()
      else -> reporter.reportSwitchSecondary()
    }
  }
}
