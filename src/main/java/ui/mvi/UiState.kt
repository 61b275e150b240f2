package ui.mvi

/**
 * Base type for the state a BaseViewModel exposes through uiStates.
 */
abstract class UiState
