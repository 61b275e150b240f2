package o00

import app.model.Money
import ui.mvi.UiState

/**
 * The month's spendings by retailer, biggest first, and their sum as [summary].
 */
class RetailersState(val items: List<Pair<String, Money>>, val summary: Money) : UiState()
