package ui.mvi

/**
 * Base type for the state a BaseViewModel exposes through getState().
 */
abstract class UiState
