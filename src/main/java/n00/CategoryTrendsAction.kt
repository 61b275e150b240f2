package n00

import ui.mvi.UiAction

/**
 * The category trends screen sends no action of its own.
 */
sealed class CategoryTrendsAction : UiAction()
