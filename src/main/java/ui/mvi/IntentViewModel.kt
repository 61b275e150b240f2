package ui.mvi

import androidx.datastore.preferences.protobuf.o_2

/**
 * A view model that accepts UI intents through handleIntent, as BoundedUiIntent forwards them.
 */
abstract class IntentViewModel<out uiAction : UiAction, out uiState : UiState, out uiIntent : o_2>
    : BaseViewModel<uiAction, uiState>() {
    abstract fun handleIntent(uiIntent: @UnsafeVariance uiIntent)
}
