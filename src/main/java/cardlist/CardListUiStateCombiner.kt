/*
 * Merges the card models, action-mode state and two flags into one CardListUiState, and derives
 * the options-menu and FAB-animation flags.
 */
package cardlist

import app.ui.cardlist.CardListModel
import functions.QuadFunction

internal object CardListUiStateCombiner :
    QuadFunction<List<CardListModel>, ActionModeState, Boolean, Boolean, CardListUiState> {
    /**
     * The FAB animation is shown only when the list contains EmptyStateModel and the incoming flag
     * is false. For example, 8 cards with search off enable the menu but show no animation.
     */
    override fun combine(
        cardListEntryModels: List<CardListModel>,
        actionModeState: ActionModeState,
        isSearchModeEnabled: Boolean,
        showFabAnimation: Boolean
    ) = CardListUiState(
        cardListEntryModels,
        actionModeState,
        // the options menu is offered for longer lists or while searching
        isOptionsMenuEnabled = cardListEntryModels.size > 7 || isSearchModeEnabled,
        isSearchModeEnabled = isSearchModeEnabled,
        showFabAnimation = !showFabAnimation && cardListEntryModels.contains(
            CardListModel.EmptyStateModel
        )
    )
}
