/*
 * Immutable screen state for the card list, built by CardListUiStateCombiner and exposed as a
 * UiState.
 */
package cardlist

import app.ui.cardlist.CardListModel
import ui.mvi.UiState

internal data class CardListUiState(
    val cardListContent: List<CardListModel>,
    val actionModeState: ActionModeState,
    val isOptionsMenuEnabled: Boolean,
    val isSearchModeEnabled: Boolean,
    val showFabAnimation: Boolean
) : UiState
