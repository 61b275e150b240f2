package spendingsoverview

import de.belnoza.pay.ui.spendings.PaySpendingsAction
import de.belnoza.pay.ui.spendings.Spendings
import ui.mvi.UiState

/**
 * The spendings of the selected month and the month before ([months], oldest first) and what a section's button does.
 */
class PaySpendingsUiState(
    val months: List<Spendings>,
    val onAction: (PaySpendingsAction) -> Unit
) : UiState() {
    val spendings: Spendings get() = months.last()

    val trackingData: Map<String, Any> get() = mapOf(
        "month" to spendings.month.toString(),
        "transactions" to spendings.transactions.size
    )
}
