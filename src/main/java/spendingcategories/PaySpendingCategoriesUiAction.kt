package spendingcategories

import ui.mvi.UiAction

/**
 * The categories screen sends no action of its own.
 */
sealed class PaySpendingCategoriesUiAction : UiAction()
