package ui.mvi

/**
 * Base type for the UI intents an IntentViewModel accepts through handleIntent.
 */
abstract class UiIntent
