/*
 * Stores the chosen ordering mode in settings first. It then tracks an analytics event whose
 * sorting comes from OrderingModes.toSorting and toSortingBy, with the CARD_LIST source.
 */
package app.cardlist2

import analytics.events.SettingsCardListSortingModifiedEvent
import app.settings2.CardListOrderingMode
import app.mapping.toSortingBy
import app.settings.CardListSortingModifiedSource
import app.sorting.OrderingModes

internal suspend fun CardListViewModel.changeOrderingMode(
    orderingMode: CardListOrderingMode
) {
    settingsService.get().setCardListOrderingMode(orderingMode)
    analytics.get().trackEvent(
        SettingsCardListSortingModifiedEvent(
            sorting = OrderingModes.toSorting(orderingMode).toSortingBy(),
            source = CardListSortingModifiedSource.CARD_LIST
        )
    )
}
