package trends

import ui.mvi.UiAction

/**
 * The retailer trends screen sends no action of its own.
 */
sealed class SpendingsRetailerTrendsAction : UiAction()
