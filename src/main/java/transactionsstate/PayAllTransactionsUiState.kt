package transactionsstate

import java.time.YearMonth
import ui.mvi.UiState
import wallet.WalletService

/**
 * The transactions of the list, by month, newest first.
 */
data class PayAllTransactionsUiState(
    val items: Map<YearMonth, List<WalletService.Transaction>>
) : UiState()
