/*
 * Reports a change to card-list sorting, with the chosen option and the source of the change. The
 * option is nullable, and it is passed on unchanged, including when it is null.
 */
package app.analytics.events

import app.analytics.settings2.CardListSortingModifiedSource
import app.analytics.settings2.CardListSortingOption
import app.factories.EventReporter

data class SettingsCardListSortingModifiedEvent(
    private val sortingBy: CardListSortingOption?,
    private val cardListSortingModifiedSource: CardListSortingModifiedSource
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportSettingsCardListSortingModified(sortingBy, cardListSortingModifiedSource)
    }
}
