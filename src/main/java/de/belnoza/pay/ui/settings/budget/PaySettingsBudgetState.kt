package de.belnoza.pay.ui.settings.budget

import de.belnoza.syncclient.path.ResourcePath
import ui.mvi.UiState

/**
 * The monthly budget of the payment card: the most the card may be topped up by in a month, from
 * a funding card. [Enabled], [Disabled] and [Failed] carry what confirming their message does.
 */
sealed class PaySettingsBudgetState : UiState() {
    data class Content(
        val onDeleteClick: (() -> Unit)?,
        val fundingSource: ResourcePath?,
        val budgetPrefix: String,
        val amountText: String,
        val onAmountChanged: (String) -> Unit,
        val buttonValue: Int?,
        val onButtonClick: (Int) -> Unit,
        val buttonLabel: String
    ) : PaySettingsBudgetState()
    object Finished : PaySettingsBudgetState()
    object Loading : PaySettingsBudgetState()
    data class Authentication(val secureUrl: String) : PaySettingsBudgetState()
    data class Enabled(val onConfirm: () -> Unit) : PaySettingsBudgetState()
    data class Disabled(val onConfirm: () -> Unit) : PaySettingsBudgetState()
    data class Failed(val onConfirm: () -> Unit) : PaySettingsBudgetState()
}
