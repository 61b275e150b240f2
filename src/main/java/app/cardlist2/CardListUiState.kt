/*
 * Immutable snapshot of the card list screen: its cards, action-mode state, menu and search flags,
 * and FAB animation flag.
 */
package app.cardlist2

import app.base.UiState
import app.cardlist.models.CardListModel

data class CardListUiState(
        val cardListContent: List<CardListModel>,
        val actionModeState: ActionModeState,
        val isOptionsMenuEnabled: Boolean,
        val isSearchModeEnabled: Boolean,
        val showFabAnimation: Boolean
) : UiState()
