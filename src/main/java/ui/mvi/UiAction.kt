package ui.mvi

/**
 * Base type for the one-off actions a BaseViewModel sends through its actions event.
 */
abstract class UiAction
