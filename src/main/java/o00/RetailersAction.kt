package o00

import ui.mvi.UiAction

/**
 * The retailers screen sends no action of its own.
 */
sealed class RetailersAction : UiAction()
