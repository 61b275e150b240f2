/*
 * Wraps one KlarnaDisplaySource and passes it unchanged to reportDisplaySource when reported.
 */
package app.analytics.events

import app.factories.EventReporter
import klarna.KlarnaDisplaySource

class DisplaySourceEvent(val displaySource: KlarnaDisplaySource) : ReportableEvent {
  override fun report(reporter: EventReporter) {
    reporter.reportDisplaySource(displaySource)
  }
}
