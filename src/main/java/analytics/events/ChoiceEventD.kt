/*
 * Kind 0 goes to the reporter's kind-zero call, and any other value, negatives included, goes to
 * the other-kind call.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class ChoiceEventD(val kind: Int): ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        when(kind) {
            0 -> reporter.reportChoiceEventDKindZero()
            else -> reporter.reportChoiceEventDOtherKind()
        }
    }
}
