package spendingcategories

import app.model.Money
import ui.mvi.UiState

/**
 * The month's spendings by category, biggest first, and their sum.
 */
class PaySpendingCategoriesUiState(val categories: List<Pair<String, Money>>, val totalSpendings: Money) : UiState()
