package trends

import de.belnoza.pay.ui.spendings.Spendings
import ui.mvi.UiState

/**
 * Each retailer with what was spent there in the selected month and the month before.
 */
class SpendingsRetailerTrendsState(val retailerTrends: List<Spendings.Trend>) : UiState()
