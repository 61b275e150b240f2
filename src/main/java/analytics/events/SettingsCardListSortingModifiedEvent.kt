/*
 * Records a change to the card list sorting and where it was made. The sorting may be null and is
 * passed on unchanged, together with the source.
 */
package analytics.events

import app.settings.CardListSorting
import app.settings.CardListSortingModifiedSource
import app.tracking.AnalyticsReporter

data class SettingsCardListSortingModifiedEvent(
    val sortingBy: CardListSorting?,
    val cardListSortingModifiedSource: CardListSortingModifiedSource,
) : ReportableEvent {
    public override fun report(reporter: AnalyticsReporter) {
        reporter.reportSettingsCardListSortingModified(sortingBy, cardListSortingModifiedSource)
    }
}
