/*
 * Receives the chosen card list mode. In a coroutine it saves the mode through the settings
 * service. It then dispatches an analytics event naming the mode's sorting and marking SETTINGS as
 * the source.
 */
package settings.advanced

import androidx.lifecycle.viewModelScope
import app.analytics.events.SettingsCardListSortingModifiedEvent
import app.analytics.settings2.CardListSortingModifiedSource
import app.net.CardListModeLabels
import app.settings4.CardListMode
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedViewModel
import enummapping.toSortingBy
import kotlinx.coroutines.launch

class CardListOrderingHandler(
    val viewModel: SettingsAdvancedViewModel
) : (CardListMode) -> Unit {

    override fun invoke(mode: CardListMode) {
        // The work runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch {
            val settingsService = viewModel.settingsService.get()
            settingsService.setCardListOrderingMode(mode)
            // The event is built only after setCardListOrderingMode returns, so a save that throws
            // sends no event.
            viewModel.analytics.apply {
                get().dispatch(
                    SettingsCardListSortingModifiedEvent(
                        sortingBy = CardListModeLabels.sortingName(mode).toSortingBy(),
                        source = CardListSortingModifiedSource.SETTINGS,
                    ),
                )
            }
        }
    }
}
