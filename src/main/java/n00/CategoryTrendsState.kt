package n00

import de.belnoza.pay.ui.spendings.Spendings
import ui.mvi.UiState

/**
 * Each category with what was spent in it in the selected month and the month before.
 */
class CategoryTrendsState(val items: List<Spendings.Trend>) : UiState()
