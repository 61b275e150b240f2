/*
 * Suspending extension that saves a new card-list ordering mode and then reports the change to
 * analytics with settings as its source.
 */
package account.settings.ui

import analytics.events.SettingsCardListSortingModifiedEvent
import app.mapping.toSortingBy
import app.settings.CardListSortingModifiedSource
import app.settings2.CardListOrderingMode
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedViewModel
import settings.ordering.toSortingKey

suspend fun SettingsAdvancedViewModel.cardListOrderingModeChangeRequested(mode: CardListOrderingMode) {
    settingsService.get().setCardListOrderingMode(mode)

    // The origin is the mode mapped to a sorting key and then to its analytics value; if the
    // settings call throws, nothing is dispatched.
    analytics.get().dispatch(
        SettingsCardListSortingModifiedEvent(origin = mode.toSortingKey().toSortingBy(), source = CardListSortingModifiedSource.SETTINGS)
    )
}
