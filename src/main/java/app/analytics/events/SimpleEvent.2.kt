package app.analytics.events

import app.factories.EventReporter

/**
 * This event carries no data, so every instance reports the same event.
 */
class SimpleEvent : ReportableEvent {
  override fun report(reporter: EventReporter) {
    reporter.reportSimpleEvent()
  }
}
