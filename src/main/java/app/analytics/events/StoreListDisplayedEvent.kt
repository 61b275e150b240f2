/*
 * Records where a store list was shown from and forwards that display source to
 * reportStoreListDisplayed.
 */
package app.analytics.events

import app.events.store.StoreListDisplaySource
import app.factories.EventReporter

internal data class StoreListDisplayedEvent(
    val displaySource: StoreListDisplaySource,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportStoreListDisplayed(displaySource = displaySource)
    }
}
