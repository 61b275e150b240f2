package transfer

import ui.mvi.UiState

/**
 * What the transfer-out screen shows: the balance to send, the bank account fields (an IBAN, or
 * an account number with sort code for a card in pounds) and the transfer button's handler.
 */
data class TransferOutUiState(
    val totalAmount: String,
    val useAccountNumber: Boolean,
    val accountHolder: String,
    val iban: String,
    val accountNumber: String,
    val sortCode: String,
    val onTransferOutClick: () -> Unit
) : UiState()
