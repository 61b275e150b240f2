/*
 * Pairs a PhoneNumberError item with a PhoneNumberStage category and passes both, item first, to
 * reportItemChosen.
 */
package analytics.events

import app.tracking.AnalyticsReporter
import phone.number.errors.PhoneNumberError
import phone.number.errors.PhoneNumberStage

class ItemChosenEvent(val item: PhoneNumberError, val category: PhoneNumberStage) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportItemChosen(item, category)
    }

}
