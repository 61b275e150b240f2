/*
 * Wraps one Provider2 and passes it to reportSelveVioNotHere when reported.
 */
package app.analytics.events

import app.factories.EventReporter
import dto.json.Provider2

data class SelveVioNotHereEvent(val provider: Provider2) : ReportableEvent {
  override fun report(reporter: EventReporter) {
    reporter.reportSelveVioNotHere(provider)
  }
}
