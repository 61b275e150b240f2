/*
 * Adds handleIntent, the entry point BoundedUiIntent calls with bound intents.
 */
package ui.mvi


abstract class IntentViewModel<out uiAction : UiAction, out uiState : UiState, out uiIntent : UiIntent>
    : BaseViewModel<uiAction, uiState>() {
    abstract fun handleIntent(uiIntent: @UnsafeVariance uiIntent)
}
